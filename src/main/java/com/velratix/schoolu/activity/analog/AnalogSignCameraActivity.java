package com.velratix.schoolu.activity.analog;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.service.WholeUserInfoService;

/**
 * Camera step of the analog sign-in. Photos go to uploadSignTestImages under the signed-in user's
 * id.
 */
public class AnalogSignCameraActivity extends CameraActivity {
    public static void jumpToActivity(Context context) {
        context.startActivity(new Intent(context, AnalogSignCameraActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void uploadPortrait(String[] avatarPaths) {
        // The loading indicator stays up until the callback dismisses it, on success or on error.
        showLoading("正在上传照片");
        SignHttpUtils.uploadSignTestImages(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId().longValue(), avatarPaths, new AnalogSignCameraActivity$1(this));
    }
}
