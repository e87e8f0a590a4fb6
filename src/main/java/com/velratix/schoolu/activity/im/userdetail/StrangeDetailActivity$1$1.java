package com.velratix.schoolu.activity.im.userdetail;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import okhttp3.Response;

/**
 * Callback for the friend request. Both paths dismiss the dialog that the click showed.
 */
class StrangeDetailActivity$1$1 implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
    final StrangeDetailActivity$1 this$1;

    StrangeDetailActivity$1$1(StrangeDetailActivity$1 strangeDetailActivity1) {
        this.this$1 = strangeDetailActivity1;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        this.this$1.this$0.mDialog.dismiss();
        ToastUtils.toast(this.this$1.this$0.mContext, errMessage);
    }

    @Override
    public void onSuccess(Response response, EmptyResult result) {
        this.this$1.this$0.mDialog.dismiss();
        ToastUtils.toast(this.this$1.this$0.mContext, "好友请求发送成功");
        // Only success closes the screen. On error the screen stays open with the button still
        // active.
        this.this$1.this$0.finish();
    }
}
