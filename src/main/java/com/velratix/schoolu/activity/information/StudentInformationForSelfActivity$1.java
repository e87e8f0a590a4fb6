package com.velratix.schoolu.activity.information;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.dto.response.StudentDetailInfo;

import rx.Subscriber;

/**
 * Fills both the profile and the certificate list from one response.
 */
class StudentInformationForSelfActivity$1 extends Subscriber<StudentDetailInfo> {
    final StudentInformationForSelfActivity this$0;

    StudentInformationForSelfActivity$1(StudentInformationForSelfActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompleted() {
        this.this$0.dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        this.this$0.dismissLoading();
        // Server rejections show their description. Other failures show a generic message.
        if (throwable instanceof HttpRejectException) {
            ToastUtils.toast(this.this$0.mContext, ((HttpRejectException) throwable).getErrorDescription());
        } else {
            ToastUtils.toast(this.this$0.mContext, "获取信息失败，请稍后再试");
        }
    }

    @Override
    public void onNext(StudentDetailInfo studentDetailInfo) {
        this.this$0.dismissLoading();
        // A null response leaves the screen as laid out. getStdWholeInfo() must not be null, or
        // both calls below throw.
        if (studentDetailInfo != null) {
            this.this$0.updateInfoView(studentDetailInfo.getStdWholeInfo().getStdInfo());
            this.this$0.initCerificateList(studentDetailInfo.getStdWholeInfo().getStdCertificateList());
        }
    }
}
