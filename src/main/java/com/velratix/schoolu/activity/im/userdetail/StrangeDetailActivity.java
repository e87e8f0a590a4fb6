/*
 * Shows a stranger's profile with one action: sending a friend request. The first button is
 * relabelled and wired to AddFriendClickListener, which shows the activity's dialog and posts the
 * request. FriendRequestListener then closes the dialog and toasts either the server's error or a
 * success message, and on success it closes the screen. Both helpers keep a reference back to the
 * activity to reach its dialog, context and user.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.view.View;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import okhttp3.Response;

/**
 * 与不认识的人之间关系的人员信息界面
 * 此界面提供“添加好友”功能
 */
public class StrangeDetailActivity extends BaseUserDetailActivity {

    @Override
    public String getActivityTitle() {
        return "用户详情";
    }

    @Override
    void initDataAndView() {
        firstBtn.setText("申请好友");
        firstBtn.setOnClickListener(new AddFriendClickListener(this));
        // INVISIBLE rather than GONE hides the second button but keeps its space in the layout.
        secondBtn.setVisibility(View.INVISIBLE);
    }

    static class AddFriendClickListener implements View.OnClickListener {
        final StrangeDetailActivity activity;

        AddFriendClickListener(StrangeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // With no loaded user the tap does nothing and no dialog appears.
            if (this.activity.userInfo != null) {
                this.activity.mDialog.show();
                // The message sent with the request is "我是" followed by the current user's own
                // nickname.
                IMHttpUtils.addFriendReq(this.activity.userInfo.getUserId().longValue(), "我是" + WholeUserInfoService.getInstance().getSelfFriendInfo().getUserNickName(), new FriendRequestListener(this));
            }
        }
    }

    static class FriendRequestListener implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
        final AddFriendClickListener clickListener;

        FriendRequestListener(AddFriendClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onError(int errCode, String errMessage) {
            this.clickListener.activity.mDialog.dismiss();
            ToastUtils.toast(this.clickListener.activity.mContext, errMessage);
        }

        @Override
        public void onSuccess(Response response, EmptyResult result) {
            this.clickListener.activity.mDialog.dismiss();
            ToastUtils.toast(this.clickListener.activity.mContext, "好友请求发送成功");
            this.clickListener.activity.finish();
        }
    }
}
