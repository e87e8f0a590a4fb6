package com.velratix.schoolu.activity.greetnew.student;

import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.common.utils.PermissionUtil;

/**
 * Granted-permission side of the composite listener. It opens the picture picker, whose result is
 * read in onActivityResult.
 */
class InfomationFillActivity$14 implements PermissionListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$14(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        PermissionUtil.showRationaleDialog("读取照片",
                "我们需要您同意我们访问您手机外部存储卡，请检查权限",
                this.activity.mContext, permissionToken);
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Intent intent = new Intent(this.activity.mContext, LSelectPictureActivity.class);
        // Request code 0 must match onActivityResult, which reads crop_image only for code 0 with
        // result 199.
        intent.putExtra("portraitType", 600);
        this.activity.startActivityForResult(intent, 0);
    }
}
