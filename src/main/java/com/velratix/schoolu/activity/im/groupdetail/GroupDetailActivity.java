/*
 * Shows a group detail page opened by a group id passed in the Intent, and chooses its buttons by
 * whether the group is stored locally. initData looks the id up in GroupInfoService. With no local
 * group, it treats the page as a search result and offers "apply to join". With a local group, it
 * offers "send message" plus "dissolve" for the creator or "quit" for anyone else. updateUIHandler
 * turns result codes into UI steps: each success closes the loading dialog, toasts the group name
 * and finishes the screen, and each failure toasts the error text carried in the message.
 */
package com.velratix.schoolu.activity.im.groupdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.GroupInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.AsyncImageView;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class GroupDetailActivity extends BaseActivity {
    // info key
    public static final String INTENT_PAGE_TYPE_KEY = "page_type";
    public static final String INTENT_GROUP_INFO_KEY = "group_info";
    // group detail type
    public static final int PAGE_TYPE_SEARCH_GROUP_DETAIL = 0; // 搜索结果群组详情（非我的群组）
    public static final int PAGE_TYPE_JOIN_GROUP_REQUEST_DETAIL = 1; // 加入群组请求详情（待审核的群组）
    public static final int PAGE_TYPE_GROUP_INFO_DETAIL = 2; // 我的群组详情

    // have no group info
    public static final String INTENT_GROUP_ID_KEY = "group_id";



    /**
     * Values for Message.what that updateUIHandler handles: success codes finish the screen, and
     * all three failure codes share one branch.
     */
    private static final int UPDATE_UI_ADD_GROUP_REQUEST_SUCCESS = 1;
    private static final int UPDATE_UI_ADD_GROUP_REQUEST_FAILED = 2;
    private static final int UPDATE_UI_QUIT_GROUP_SUCCESS = 5;
    private static final int UPDATE_UI_QUIT_GROUP_FAILED = 6;
    private static final int UPDATE_UI_DISMISS_GROUP_SUCCESS = 7;
    private static final int UPDATE_UI_DISMISS_GROUP_FAILED = 8;

    protected static final String TAG = GroupDetailActivity.class.getSimpleName();

    //data
    GroupInfoBO groupInfo;
    // page type
    private int pageType = 0;

    // group detail info
    private long groupId;
    // console
    private PortraitImageView portraitIv;
    private TextView nameTv;
    private TextView verifyTv;
    private TextView idTv;
    private TextView classificationTv;
    private TextView introduceTv;
    private TextView[] tagTV = new TextView[3];
    private View membersLy;
    private View[] memberLy = new View[3];
    private AsyncImageView[] memberPortraitIvs = new AsyncImageView[3];
    private TextView[] memberNameTvs = new TextView[3];

    private Button firstBtn;
    private Button secondBtn;
    private View groupSettingLy;

    // LoadingDialog
    LoadingDialog loadingDialog;

    private void updateViews(GroupInfoBO groupInfoBO) {

    }

    /**
     * The Handler is built while the activity is being constructed, so it is tied to that thread's
     * looper, and messages sent from other threads run their UI work there.
     */
    private Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI_ADD_GROUP_REQUEST_SUCCESS:
                    loadingDialog.dismiss();
                    // Reads the group name from groupInfo, so a success message needs a loaded
                    // group.
                    ToastUtils.toast(mContext, "申请加入" + groupInfo.getGroupName() + "群组成功");
                    GroupDetailActivity.this.finish();
                    break;
                case UPDATE_UI_QUIT_GROUP_SUCCESS:
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "退出" + groupInfo.getGroupName() + "群组成功");
                    GroupDetailActivity.this.finish();
                    break;
                case UPDATE_UI_DISMISS_GROUP_SUCCESS:
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "解散" + groupInfo.getGroupName() + "群组成功");
                    GroupDetailActivity.this.finish();
                    break;
                case UPDATE_UI_ADD_GROUP_REQUEST_FAILED:
                case UPDATE_UI_QUIT_GROUP_FAILED:
                case UPDATE_UI_DISMISS_GROUP_FAILED:
                    loadingDialog.dismiss();
                    // The sender must put the error text in the message's data Bundle under
                    // ERR_MSG; without it, getData returns an empty Bundle and the lookup yields
                    // null.
                    ToastUtils.toast(mContext, msg.getData().getString(ERR_MSG));
                    break;
            }
        }
    };

    /**
     * Bundle key for the error text that failure messages carry to updateUIHandler.
     */
    private static final String ERR_MSG = "err_msg";

    @Override
    public String getActivityTitle() {
        return "群组详情";
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the Intent has no group id extra.
        groupId = getIntent().getLongExtra(INTENT_GROUP_ID_KEY, -1);
        groupInfo = GroupInfoService.getInstance().getGroupInfo(groupId);
        // The page type is decided only by whether the id is found locally: missing means a search
        // result, found means the user's own group.
        if(groupInfo == null) { // 搜索群组详情或者加入群组请求详情
            pageType = PAGE_TYPE_SEARCH_GROUP_DETAIL; // set page type
            // loadingDialog is created in initView, so this line relies on initView having run
            // before initData.
            loadingDialog.show();
        } else {
            pageType = PAGE_TYPE_GROUP_INFO_DETAIL; // set page type
            updateViews(groupInfo);
        }

        // init button type
        switch (pageType) {
            // A search result offers only the join button; the second button is hidden but still
            // keeps its space in the layout.
            case PAGE_TYPE_SEARCH_GROUP_DETAIL: // 群组搜索结果
                firstBtn.setText("申请加入");
                secondBtn.setVisibility(View.INVISIBLE); // 设置不可点击
                // set listener
                firstBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns at once when no group was loaded.
                        if(groupInfo == null) {
                            return;
                        }
                    }
                });
                break;
            case PAGE_TYPE_JOIN_GROUP_REQUEST_DETAIL: // 群组待审核请求列表
                break;

            case PAGE_TYPE_GROUP_INFO_DETAIL: // 我的群组
                firstBtn.setText("发消息");
                // check if is group master
                if(groupInfo.getCrtUserId() == WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId()) { // group master
                    secondBtn.setText("解散该群");
                    secondBtn.setVisibility(View.VISIBLE);
                    secondBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(groupInfo == null) { // 此种情况不会出现
                                return;
                            }
                            loadingDialog.show();
                        }
                    });
                } else {
                    secondBtn.setText("退出该群");
                    secondBtn.setVisibility(View.VISIBLE);
                    secondBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(groupInfo == null) { // 此种情况不会出现
                                return;
                            }
                            loadingDialog.show();
                        }
                    });
                }
                // set listener
                firstBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(groupInfo == null) { // 此种情况不会出现
                            return;
                        }
                        // Opens a RongIM group chat using the group id as text for the target id
                        // and the group name as the title.
                        RongIM.getInstance()
                                .startConversation(mContext, Conversation.ConversationType.GROUP, groupInfo.getGroupId() + "", groupInfo.getGroupName());
                    }
                });
                break;
        }

    }

    @Override
    protected void initView() {
        portraitIv = (PortraitImageView) findViewById(R.id.group_detail_activity_portrait_iv);
        nameTv = (TextView) findViewById(R.id.group_detail_activity_name_tv);
        verifyTv = (TextView) findViewById(R.id.group_detail_activity_verify_tv);
        idTv = (TextView) findViewById(R.id.group_detail_activity_id_tv);
        classificationTv = (TextView) findViewById(R.id.group_detail_activity_classification_tv);
        introduceTv = (TextView) findViewById(R.id.group_detail_activity_introduce_tv);
        tagTV[0]= (TextView) findViewById(R.id.group_detail_activity_tag1_tv);
        tagTV[1]= (TextView) findViewById(R.id.group_detail_activity_tag2_tv);
        tagTV[2] = (TextView) findViewById(R.id.group_detail_activity_tag3_tv);
        firstBtn = (Button) findViewById(R.id.group_detail_activity_btn1);

        secondBtn = (Button) findViewById(R.id.group_detail_activity_btn2);

        groupSettingLy = findViewById(R.id.group_detail_activity_setting_ly);



        // Must be created here before initData and the handler use it.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.group_detail_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
        if(intent.getAction().equals("broadcast_update_group_detail")) {

        }
    }


    @Override
    public void onResume(){
        super.onResume();
    }

}
