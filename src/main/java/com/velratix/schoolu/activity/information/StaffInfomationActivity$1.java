package com.velratix.schoolu.activity.information;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.dto.response.TchCourseList;

import rx.Subscriber;

/**
 * Final subscriber of the chain, receiving the course list.
 */
class StaffInfomationActivity$1 extends Subscriber<TchCourseList> {
    final StaffInfomationActivity this$0;

    StaffInfomationActivity$1(StaffInfomationActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompleted() {
        this.this$0.dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        this.this$0.dismissLoading();
        // Server rejections show their description. Other failures show a generic message. Every
        // error is printed to the log.
        if (throwable instanceof HttpRejectException) {
            ToastUtils.toast(this.this$0.mContext, ((HttpRejectException) throwable).getErrorDescription());
        } else {
            ToastUtils.toast(this.this$0.mContext, "获取信息失败，请稍后再试");
        }
        throwable.printStackTrace();
    }

    @Override
    public void onNext(TchCourseList tchCourseList) {
        // A null course list hides the section, but a null tchCourseList would throw here.
        this.this$0.updateTchInfoList(tchCourseList.getCourseList());
        // Loading is also dismissed in onCompleted and onError.
        this.this$0.dismissLoading();
    }
}
