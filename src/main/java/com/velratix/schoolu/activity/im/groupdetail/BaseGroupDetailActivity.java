/*
 * Shows a group's detail page and sends each user to the screen that fits their role in the group.
 * The static jumpToActivity methods store the group in CacheUtils under GROUP_INFO_KEY, then start
 * a subclass; initData reads the group back from that cache. initView binds the shared widgets and
 * the click handlers for settings, members and the portrait. On each resume, updateViews fills the
 * shared widgets from the group, and then the subclass's initDataAndView sets the buttons that
 * depend on the role.
 */
package com.velratix.schoolu.activity.im.groupdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.GroupMembersActivity;
import com.velratix.schoolu.activity.im.GroupSettingActivity;
import com.velratix.schoolu.activity.photo.PreviewPictureActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.service.EnumManageService;
import com.velratix.schoolu.service.GroupInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.GroupMemberHorizonList;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

/**
 * 我的群组详情页面
 * 子类实现
 */
public abstract class BaseGroupDetailActivity extends BaseActivity {
    // log
    protected static final String TAG = BaseGroupDetailActivity.class.getSimpleName();

    /**
     * Cache key that carries the group from jumpToActivity to initData instead of Intent extras,
     * so the writer and the reader must use this same key.
     */
    protected static final String GROUP_INFO_KEY = "group_info";

    //console
    protected TextView nameTv;
    protected PortraitImageView portraitIv;
    protected Button firstBtn;
    protected Button secondBtn;
    protected TextView verifyTv;
    /**
     * Three fixed tag slots bound in initView; updateViews shows at most three tags, one per slot.
     */
    protected TextView[] tagTV = new TextView[3];
    protected TextView classificationTv;
    protected TextView idTv;
    protected TextView introduceTv;
    protected View memberLy;
    protected GroupMemberHorizonList memberList;
    protected View groupSettingLy;
    protected TextView settingTv;



    //data
    protected GroupInfoBO groupInfo;
    /**
     * Created in initView and left for subclasses to show and dismiss around network calls.
     */
    protected LoadingDialog mDialog;

    /**
     * 跳转到该页面 根据用户在群中的角色进行跳转
     * @param groupInfo
     * @param context
     */
    public static void jumpToActivity(GroupInfoBO groupInfo, Context context) {
        // A null group starts nothing.
        if(groupInfo != null) {
            // Looks the group up again by id in GroupInfoService, so the role check uses the
            // locally stored member map rather than whatever the caller passed.
            GroupInfoBO cpGroupInfo = GroupInfoService.getInstance().getGroupInfo(groupInfo.getGroupId());
            if(cpGroupInfo != null) {
                // The cache must be written before startActivity, because the new screen's
                // initData reads it from this key.
                CacheUtils.putCache(GROUP_INFO_KEY, cpGroupInfo); // put cache first
                // Finds the current user's entry in the member map; a missing entry means the user
                // is not in the group.
                GroupUserInfoBO groupUserInfoBO = cpGroupInfo.getGroupMemberMap().get(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId());
                if(groupUserInfoBO != null) { // my group
                    // Role 1 opens the creator screen, 2 the manager screen, and 3 or any other
                    // value the member screen.
                    switch (groupUserInfoBO.getGroupUserRole()) {
                        case 1: // creator
                            context.startActivity(new Intent(context, MyGroupDetailActivity.class));
                            break;
                        case 2: // manager
                            context.startActivity(new Intent(context, ManageGroupDetailActivity.class));
                            break;
                        case 3: // member
                            context.startActivity(new Intent(context, MemberGroupDetailActivity.class));
                            break;
                        default:
                            context.startActivity(new Intent(context, MemberGroupDetailActivity.class));
                            break;
                    }
                } else {
                    // The group is known locally but the user is not listed in it, so the stranger
                    // view is used.
                    context.startActivity(new Intent(context, StrangeGroupDetailActivity.class));
                }
            } else {
                // No local copy exists, so the caller's object is cached as it is and the user is
                // treated as an outsider.
                CacheUtils.putCache(GROUP_INFO_KEY, groupInfo); // put cache first
                context.startActivity(new Intent(context, StrangeGroupDetailActivity.class));
            }
        }
    }

    public static void jumpToActivity(GroupInfo groupInfo, Context context) {
        // Converts the response DTO to a GroupInfoBO and then follows the same role-based routing.
        jumpToActivity(GroupInfoService.toGroupInfoBO(groupInfo), context);
    }



    @Override
    protected void initData() {
        // May be null if nothing was cached; updateViews skips all work in that case.
        groupInfo = (GroupInfoBO) CacheUtils.getCache(GROUP_INFO_KEY);
    }

    /**
     * 子类实现更新界面
     * 更新按钮的文字
     */
    abstract void initDataAndView();

    /**
     * 初始化控件
     */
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

        groupSettingLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the groupInfo field at click time, so it uses the group loaded in
                // initData.
                GroupSettingActivity.jumpToActivity(groupInfo, mContext);
            }
        });

        settingTv = (TextView) findViewById(R.id.group_detail_activity_setting_tv);

        // 群成员列表
        memberLy = findViewById(R.id.group_detail_activity_member_ly);
        memberLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMembersActivity.jumpToActivity(groupInfo, mContext);
            }
        });

        // 点击头像 放大显示
        portraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group's flag value, the same value updateViews gives to the portrait,
                // to the full-screen preview.
                PreviewPictureActivity.jumpToPreviewPictureActivity(mContext, groupInfo.getGroupFlag());
            }
        });

        mDialog = new LoadingDialog(mContext);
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
        // Shared fields are filled first, then the subclass sets its buttons; this runs on every
        // resume, so the views are re-read from groupInfo each time the screen returns.
        updateViews(groupInfo);
        initDataAndView();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.group_detail_activity;
    }

    /**
     * 更新界面
     * @param groupInfoBO
     */
    protected void updateViews(GroupInfoBO groupInfoBO) {
        if(groupInfoBO != null) {
            portraitIv.setResource(groupInfoBO.getGroupFlag());
            nameTv.setText(groupInfoBO.getGroupName());
            // The concatenation turns the id into text before it reaches setText.
            idTv.setText(groupInfoBO.getGroupId() + "");
            classificationTv.setText(EnumManageService.getInstance().getImGroupTypeName(groupInfoBO.getGroupType()));
            introduceTv.setText(groupInfoBO.getGroupDesc());
            // init group tag
            String[] idTags = groupInfoBO.getGroupTagsId().split(",");
            for(int i = 0; i < 3; ++i) {
                // Each slot is hidden first, so a slot without a matching id never keeps text from
                // an earlier call.
                tagTV[i].setVisibility(View.INVISIBLE);
                if(i < idTags.length && !idTags[i].isEmpty()) {
                    // Each non-empty entry must be a plain integer for Integer.parseInt; other
                    // text makes it throw NumberFormatException.
                    tagTV[i].setText(EnumManageService.getInstance().getImGroupTagName(Integer.parseInt(idTags[i])));
                    tagTV[i].setVisibility(View.VISIBLE);
                }
            }

            // init member list
            memberList = new GroupMemberHorizonList(findViewById(R.id.group_detail_activity_member_lv));
            if(groupInfoBO.getGroupMemberMap() == null) {
                // With no member map, the whole member row is hidden and no member list is drawn.
                memberLy.setVisibility(View.GONE);
            } else {
                memberList.showMembers(groupInfoBO);
            }
        }
    }


}
