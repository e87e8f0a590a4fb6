/*
 * Lets a student send sign-in photos for one course plan. jumpToActivity puts the plan id and sign
 * type into the launching intent, and initData reads them back into fields. uploadPortrait, an
 * override of CameraActivity, takes an array of image urls and sends them with those fields and
 * the current user's id, closing the screen once the upload succeeds.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import okhttp3.Response;

/**
 * 上课签到照片上传类
 */
public class CourseSignCameraActivity extends CameraActivity {

    protected long stdPlanId;
    private int signType = 0;

    public static void jumpToActivity(Context context, long stdPlanId, int signType) {
        Intent intent = new Intent(context, CourseSignCameraActivity.class);

        // The keys "course_info" and "sign_type" must match the ones initData reads, or the upload
        // will go out with the -1 defaults.
        intent.putExtra("course_info", stdPlanId);
        intent.putExtra("sign_type", signType);

        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1 for both values; they are passed to the upload as they are.
        stdPlanId = getIntent().getLongExtra("course_info", -1);
        signType = getIntent().getIntExtra("sign_type", -1);
    }

    @Override
    protected void uploadPortrait(String[] url) {
        showLoading("正在上传照片");
        SignHttpUtils.uploadSignImages(stdPlanId, signType, WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId(),
                url, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // On failure the loading dialog closes and the server's message is shown,
                        // but the screen stays open so the photo can be sent again.
                        dismissLoading();
                        ToastUtils.toast(mContext, errorMessage);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult emptyResult) {
                        dismissLoading();
                        finish();
                        ToastUtils.toast(mContext, "图片上传成功，正在验证中……");
                    }
                });
    }
}
