/*
 * Shows an incoming friend request, carried as a Message in the launching Intent, and lets the
 * user accept or decline it. initView reads the message, derives a status from its extra, fills
 * the portrait, name, signature and request text, wires both buttons, then calls initViewByStatus,
 * which leaves for the user detail screen when the request was already handled. Each button shows
 * the loading dialog and calls IMService.dealFriendRequest with 2 (agree) or 3 (reject). The
 * callback dismisses the dialog, and on success reuses initViewByStatus to move on.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.message.AddFriendRequestMessage;
import com.velratix.schoolu.service.IMService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imlib.model.Message;

/*
   添加好友请求界面
 */

public class AddFriendRequestActivity extends BaseActivity {

    private PortraitImageView reqUserPortrait;
    private Button btnAgreeReq;
    private Button btnRejectReq;
    private TextView reqUserName;
    private TextView reqUserSign;
    private TextView reqInfo;

    /**
     * Set to 1 when the message extra is null or empty, otherwise parsed from the extra; 2 and 3
     * match the codes sent to dealFriendRequest, and any other value keeps this screen open.
     */
    private int status; //好友请求的状态

    /**
     * Content of reqMessage; reqMessage itself is also handed back to dealFriendRequest with each
     * decision.
     */
    AddFriendRequestMessage addFriendMsg;
    Message reqMessage;

    /**
     * Shown for the length of each dealFriendRequest call, with its text updated through
     * onMessage.
     */
    LoadingDialog mDialog;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.add_friend_request_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // When the "message" extra is missing this is null, addFriendMsg stays null and status
        // stays 0, so the try block below ends at its first line.
        reqMessage = getLastActivityData();

        if (reqMessage != null) {
            addFriendMsg = (AddFriendRequestMessage) reqMessage.getContent();
            // A missing extra counts as 1; otherwise the text is read as a number, e.g. "3" gives
            // status 3 and the screen closes right after setup.
            if (reqMessage.getExtra() == null || reqMessage.getExtra().length() == 0) {
                status = 1;
            } else {
                status = Integer.parseInt(reqMessage.getExtra());
            }
        }

        mDialog = new LoadingDialog(mContext);
        reqUserPortrait = (PortraitImageView) findViewById(R.id.add_friend_request_activity_portrait_iv);
        btnAgreeReq = (Button)findViewById(R.id.add_friend_request_activity_agree_btn);
        btnRejectReq = (Button)findViewById(R.id.add_friend_request_activity_refuse_btn);
        reqUserName = (TextView)findViewById(R.id.add_friend_request_activity_name_tv);
        reqUserSign = (TextView)findViewById(R.id.add_friend_request_activity_signature_tv);
        reqInfo = (TextView)findViewById(R.id.add_friend_request_activity_ask_for_add_friend_tv);

        // A null anywhere in the request chain throws here and is caught, which also skips
        // setListener and initViewByStatus, so the buttons then have no handlers.
        try {
            reqUserPortrait.setResource(addFriendMsg.getRequest().getUserInfo().getPortraitUrl());
            reqUserName.setText(addFriendMsg.getRequest().getUserInfo().getName());
            reqUserSign.setText(addFriendMsg.getRequest().getUserInfo().getContent());
            reqInfo.setText(addFriendMsg.getRequest().getReqInfo());

            setListener();
            initViewByStatus(status);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityTitle() {
        return "好友申请";
    }

    /**
     * Returns null when the Intent has no "message" extra.
     */
    private Message getLastActivityData() {
        return (Message) getIntent().getParcelableExtra("message");
    }

    /**
     * Case 2 has no break, so both 2 and 3 open the requester's detail screen and finish this one;
     * other values do nothing.
     */
    protected void initViewByStatus(int status) {
        switch (status) {
            case 2:
                //已添加好友,直接跳转到用户详情界面
            case 3:
                //已拒绝
                BaseUserDetailActivity.jumpToActivity(addFriendMsg.getRequest().getUserInfo(), mContext);
                finish();
                break;
            default:
                break;
        }
    }

    protected void setListener() {
        btnRejectReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.show();
                // Request id, requester id and the original message go to the service, with 3
                // marking a rejection.
                IMService.getInstance().dealFriendRequest(addFriendMsg.getRequest().getRequestId(),
                        addFriendMsg.getRequest().getUserInfo().getUserId(),
                        reqMessage,
                        3,
                        new IMService.IMServiceProcessListener() {
                            @Override
                            public void onSuccess() {
                                mDialog.dismiss();
                                ToastUtils.show(mContext, "已拒绝");
                                // 变为已经处理完好友申请的界面
                                initViewByStatus(3);
                            }

                            @Override
                            public void onFailure(int errCode, String errMessage) {
                                mDialog.dismiss();
                                ToastUtils.show(mContext, errMessage);
                                // Codes 701 and 702 close the screen after the toast; any other
                                // code leaves it open so the user can try again.
                                switch (errCode) {
                                    case 701:
                                    case 702:
                                        finish();
                                        break;
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                mDialog.showMessage(message);
                            }
                        });
            }
        });


        btnAgreeReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.show();
                // Same call as the reject button, with 2 marking acceptance.
                IMService.getInstance().dealFriendRequest(addFriendMsg.getRequest().getRequestId(),
                        addFriendMsg.getRequest().getUserInfo().getUserId(),
                        reqMessage,
                        2,
                        new IMService.IMServiceProcessListener() {
                            @Override
                            public void onSuccess() {
                                mDialog.dismiss();
                                ToastUtils.show(mContext, "好友添加成功");
                                // 变为已经处理完好友申请的界面
                                initViewByStatus(2);
                            }

                            @Override
                            public void onFailure(int errCode, String errMessage) {
                                mDialog.dismiss();
                                ToastUtils.show(mContext, errMessage);
                                // Same exit rule as the reject handler: only 701 and 702 close the
                                // screen.
                                switch (errCode) {
                                    case 701:
                                    case 702:
                                        finish();
                                        break;
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                mDialog.showMessage(message);
                            }
                        });
            }
        });
    }
}
