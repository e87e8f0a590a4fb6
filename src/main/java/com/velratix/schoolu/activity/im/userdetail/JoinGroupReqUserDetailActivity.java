/*
 * Shows the user behind a join-group request and lets the current user agree to it or reject it.
 * It extends BaseActivity directly with its own layout, but gets its inputs through CacheUtils
 * like the other detail screens: a request id, the group info, and the user under
 * BaseUserDetailActivity.USER_INFO_KEY. initData loads the stored request, fills the profile
 * fields, wires the buttons and then hides them when the request's status shows it was already
 * handled. Both buttons pass the decision to IMService.dealJoinGroupRequest, which reports
 * progress text, success or failure through a listener.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;
import com.velratix.schoolu.service.IMService;
import com.velratix.schoolu.service.JoinGroupRequestService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

/**
 * JoinGroupReqUserDetailActivity
 * <p/>
 * 展示加群请求用户的详细信息
 */
public class JoinGroupReqUserDetailActivity extends BaseActivity {
    /**
     * Cache key for the request id; the value must be a Long, since initData unboxes it.
     */
    public static final String REQ_ID_KEY = "req_id";
    public static final String GROUP_INFO_KEY = "group_info";

    Button agreeReq;
    Button rejectReq;
    TextView reqUserName;
    TextView reqUserSign;
    TextView handleResult;
    PortraitImageView reqUserPortrait;
    ImageLoader imageLoader = ImageLoader.getInstance();
    TextView reqExtraMessage;
    LoadingDialog mDialog;
    /**
     * Id of the request being shown; passed to IMService with each decision.
     */
    long reqId;
    private GroupInfoBO groupInfoBO;
    private JoinGroupRequestPO request;
    protected UserInfoBO userInfo;

    private LinearLayout userInfoDetailLy;

    @Override
    public String getActivityTitle() {
        return "加群申请";
    }

    /**
     * Status of the stored request: 2 means agreed and 3 means rejected, the same codes the
     * buttons send. Any other value leaves the buttons available.
     */
    private int handleStatus;


    @Override
    protected void initData() {
        // Any failure while loading, such as a missing cache entry or request, shows a toast and
        // closes the screen instead of showing partial data.
        try {
            reqId = (Long) CacheUtils.get(REQ_ID_KEY);
            request = JoinGroupRequestService.getInstance().getRequest(reqId);
            handleStatus = request.getStatus();
            groupInfoBO = (GroupInfoBO) CacheUtils.get(GROUP_INFO_KEY);
            userInfo = (UserInfoBO) CacheUtils.get(BaseUserDetailActivity.USER_INFO_KEY);

            reqUserPortrait.setResource(userInfo.getUserPortrait());
            reqUserName.setText(userInfo.getUserNickName());
            reqUserSign.setText(userInfo.getUserSign());
            // Listeners are set before the status is applied; for a handled request the buttons
            // are hidden afterwards, so they cannot be pressed.
            setListener();
            initViewByStatu(handleStatus);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(mContext, "该请求出现异常");
            finish();
        }
    }

    @Override
    protected void initView() {
        mDialog = new LoadingDialog(mContext);
        userInfoDetailLy = (LinearLayout) findViewById(R.id.user_info_detail);
        reqUserPortrait = (PortraitImageView) findViewById(R.id.add_group_request_activity_portrait_iv);
        agreeReq = (Button) findViewById(R.id.add_group_request_activity_agree_btn);
        rejectReq = (Button) findViewById(R.id.add_group_request_activity_refuse_btn);
        reqUserName = (TextView) findViewById(R.id.add_group_request_activity_name_tv);
        reqUserSign = (TextView) findViewById(R.id.add_group_request_activity_signature_tv);

        handleResult = (TextView) findViewById(R.id.add_group_request_handle_result);
        reqExtraMessage = (TextView) findViewById(R.id.add_group_request_extra_message_tv);
    }

    /**
     * Only hides the buttons and shows the result text; for any other status the layout keeps its
     * default state.
     */
    protected void initViewByStatu(int status) {
        switch (status) {
            case 2:
                agreeReq.setVisibility(View.GONE);
                rejectReq.setVisibility(View.GONE);
                handleResult.setText("已同意");
                handleResult.setVisibility(View.VISIBLE);
                break;
            case 3:
                agreeReq.setVisibility(View.GONE);
                rejectReq.setVisibility(View.GONE);
                handleResult.setText("已拒绝");
                handleResult.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.add_group_request_activity;
    }

    protected void setListener() {
        agreeReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays up while IMService works: onMessage replaces its text with
                // progress messages, and success or failure dismisses it.
                mDialog.show();
                // 2：同意
                IMService.getInstance().dealJoinGroupRequest(reqId, 2, userInfo, new IMService.IMServiceProcessListener() {
                    @Override
                    public void onSuccess() {
                        // On success the screen closes; on failure it stays open so the user can
                        // try again.
                        finish();
                        mDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mDialog.dismiss();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onMessage(String msg) {
                        mDialog.showMessage(msg);
                    }
                });
            }
        });

        rejectReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.show();
                // 3：拒绝
                IMService.getInstance().dealJoinGroupRequest(reqId, 3, userInfo, new IMService.IMServiceProcessListener() {
                    @Override
                    public void onSuccess() {
                        mDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mDialog.dismiss();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onMessage(String msg) {
                        mDialog.showMessage(msg);
                    }
                });
            }
        });

        userInfoDetailLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full detail page for the requesting user; the router chooses the self,
                // friend or stranger page for this user.
                BaseUserDetailActivity.jumpToActivity(userInfo, mContext);
            }
        });
    }
}
