/*
 * Photo sign-in screen for an activity role. It reads the role id and sign type from the Intent,
 * and when the inherited camera flow passes in portrait descriptions it uploads them together with
 * those ids.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.dto.response.PictureURL;

import rx.Subscriber;

public class ActSignCameraActivity extends CameraActivity {


    public static void jumpToActivity(Context mContext, long actRoleId, int signType) {
        Intent intent = new Intent(mContext, ActSignCameraActivity.class);
        // The role id travels under "course_info", the key initData reads back.
        intent.putExtra("course_info", actRoleId);
        intent.putExtra("sign_type", signType);
        mContext.startActivity(intent);
    }

    private long actRoleId;
    private int signType;

    @Override
    protected void initData() {
        actRoleId = getIntent().getLongExtra("course_info", -1);
        // Both values default to -1 when the extra is missing.
        signType = getIntent().getIntExtra("sign_type", -1);
    }

    @Override
    protected void uploadPortrait(String[] portraitDiscriptionList) {
        showLoading("正在上传照片");
        ActivitySignHttpUtils.uploadSignPictures(actRoleId, signType, portraitDiscriptionList).subscribe(new Subscriber<PictureURL>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog closes and an error message is shown, but the
                // screen stays open.
                dismissLoading();
                ToastUtils.showToast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(PictureURL pictureURLS) {
                dismissLoading();
                // The screen closes once the upload is accepted, without waiting for the
                // verification the message announces.
                ToastUtils.showToast(mContext, "图片上传成功，正在验证中……");
                finish();
            }
        });
    }
}
