package com.velratix.schoolu.activity.analog;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import okhttp3.Response;

/**
 * Upload result handler. Both outcomes dismiss the loading indicator first, so it never outlives
 * the request.
 */
class AnalogSignCameraActivity$1 implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
    final AnalogSignCameraActivity activity;

    AnalogSignCameraActivity$1(AnalogSignCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMessage) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.mContext, errorMessage);
    }

    @Override
    public void onSuccess(Response response, EmptyResult result) {
        activity.dismissLoading();
        // On success the camera screen closes. The toast then says the photos were uploaded and
        // are being verified.
        activity.finish();
        ToastUtils.showToast(activity.mContext, "图片上传成功，正在验证中……");
    }
}
