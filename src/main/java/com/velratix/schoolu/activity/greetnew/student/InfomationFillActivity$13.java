package com.velratix.schoolu.activity.greetnew.student;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import rx.Subscriber;

/**
 * Handles the save request. Success closes the form; an error keeps it open so the entered data
 * stays.
 */
class InfomationFillActivity$13 extends Subscriber<EmptyResult> {
    final InfomationFillActivity activity;

    InfomationFillActivity$13(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.activity.dismissLoading();
        if (e instanceof HttpRejectException) {
            ToastUtils.toast(this.activity.mContext, ((HttpRejectException) e).getErrorDescription());
        } else {
            ToastUtils.toast(this.activity.mContext, "保存失败,请稍后再试");
        }
    }

    @Override
    public void onNext(EmptyResult emptyResult) {
        onSuccess(emptyResult);
    }

    /**
     * Closes the form only after the server has accepted the save.
     */
    public void onSuccess(EmptyResult emptyResult) {
        this.activity.dismissLoading();
        ToastUtils.toast(this.activity.mContext, "保存成功");
        this.activity.finish();
    }
}
