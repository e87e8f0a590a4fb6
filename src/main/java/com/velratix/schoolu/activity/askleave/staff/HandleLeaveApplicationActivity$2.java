package com.velratix.schoolu.activity.askleave.staff;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import io.rong.imkit.RongIM;

import okhttp3.Response;

/**
 * Handles the result of agreeing or rejecting; requestType is the action that was sent.
 */
class HandleLeaveApplicationActivity$2 implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
    final HandleLeaveApplicationActivity activity;
    final int requestType;

    HandleLeaveApplicationActivity$2(HandleLeaveApplicationActivity activity, int i) {
        this.activity = activity;
        requestType = i;
    }

    @Override
    public void onError(int code, String errorMessage) {
        ToastUtils.showToast(activity.mContext, errorMessage);
    }

    @Override
    public void onSuccess(Response response, EmptyResult result) {
        // Store the decision on the originating chat message, if any.
        if (activity.messageId != -1) {
            // The extra is stored as the text "2" or "3".
            RongIM.getInstance().getRongIMClient().setMessageExtra(activity.messageId, String.valueOf(requestType));
        }
        // OK in this dialog closes the screen.
        activity.promptDialog(requestType);
    }
}
