package com.velratix.schoolu.activity.information;

import android.content.Intent;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;

import rx.Subscriber;

/**
 * Handles the upload outcome. Both paths dismiss the dialog only if it is still showing.
 */
class ClipImageUserPhotoActivity$1 extends Subscriber<UploadUserPortraitResult> {
    final ClipImageUserPhotoActivity this$0;

    ClipImageUserPhotoActivity$1(ClipImageUserPhotoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.this$0.mDialog.isShowing()) {
            this.this$0.mDialog.dismiss();
        }
        // Server rejections show their own description. Any other failure gets a generic retry
        // message.
        if (throwable instanceof HttpRejectException) {
            ToastUtils.toast(this.this$0.mContext, ((HttpRejectException) throwable).getErrorDescription());
        } else {
            ToastUtils.toast(this.this$0.mContext, "上传失败,请稍后再试");
        }
    }

    @Override
    public void onNext(UploadUserPortraitResult uploadUserPortraitResult) {
        if (this.this$0.mDialog.isShowing()) {
            this.this$0.mDialog.dismiss();
        }
        Intent data = new Intent();
        data.putExtra("crop_image", uploadUserPortraitResult.getPath());
        // -1 is Activity.RESULT_OK. The caller reads the uploaded path under "crop_image".
        this.this$0.setResult(-1, data);
        this.this$0.finish();
    }
}
