/*
 * Runs a practice sign-in photo step. It reuses the inherited camera screen, but its upload sends
 * the captured images as sign test images for the current user. A loading indicator covers the
 * upload, and the nested listener clears it on either outcome. On failure it then shows the
 * server's error; on success it closes the screen and shows a confirmation toast.
 */
package com.velratix.schoolu.activity.analog;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import okhttp3.Response;

public class AnalogSignCameraActivity extends CameraActivity {
    public static void jumpToActivity(Context context) {
        context.startActivity(new Intent(context, AnalogSignCameraActivity.class));
    }

    /**
     * Overridden with an empty body, so this screen adds no start-up data step of its own.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void uploadPortrait(String[] avatarPaths) {
        showLoading("正在上传照片");
        // The user id comes from the cached self info and is unboxed with longValue, so a null id
        // would throw here before any request is sent.
        SignHttpUtils.uploadSignTestImages(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId().longValue(), avatarPaths, new UploadResultListener(this));
    }

    static class UploadResultListener implements OKHttpUtils.CallSeverAPIListener<EmptyResult> {
        final AnalogSignCameraActivity activity;

        UploadResultListener(AnalogSignCameraActivity activity) {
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
            activity.finish();
            ToastUtils.showToast(activity.mContext, "图片上传成功，正在验证中……");
        }
    }
}
