/*
 * Photo step of dormitory sign-in, reusing the capture flow of the camera screen it extends and
 * changing only where the photos go. jumpToActivity stores the sign id under "course_info",
 * initData reads it back, and uploadPortrait sends the captured file paths for that id. Success
 * shows a verifying message and closes the screen; failure shows the error text and keeps it open.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.model.dto.response.PictureURL;

import rx.Subscriber;

public class DormSignCameraActivity extends CameraActivity {

    private long signDorId;

    public static void jumpToActivity(Context mActivity, long signId) {
        Intent intent = new Intent(mActivity, DormSignCameraActivity.class);
        // The key must match the one initData reads.
        intent.putExtra("course_info", signId);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Falls back to -1 when the extra is missing and is then used unchanged in the upload.
        signDorId = getIntent().getLongExtra("course_info", -1);
    }

    @Override
    protected void uploadPortrait(String[] path) {
        showLoading("正在上传照片");
        // The loading indicator shown above is dismissed in both onError and handleUploaded.
        DormSigninHttpUtils.uploadPictures(signDorId, path)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, ExceptionUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUploaded((PictureURL) o);
                    }

                    // The returned URL is not read; arriving here only marks the upload as done.
                    public void handleUploaded(PictureURL url) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, "图片上传成功，正在验证中……");
                        finish();
                    }
                });
    }
}
