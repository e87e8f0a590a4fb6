/*
 * Lets the user crop a picture passed in under "pictureUri" and upload it as a photo.
 * uploadPortrait sends the cropped file through a chain with two thread hops. DeleteTempFileAction
 * removes the file named by the activity's path field on an I/O thread. UploadResultSubscriber
 * then switches to the main thread to close the dialog and either toast the failure or return the
 * uploaded path to the caller and finish.
 */
package com.velratix.schoolu.activity.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.photo.ClipImageActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.StdGreetNewHttp;
import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClipImageUserPhotoActivity extends ClipImageActivity {

    @Override
    public String getActivityTitle() {
        return "上传照片";
    }

    @Override
    protected void initData() {
        // The Uri extra reaches the clip layout as its string form.
        idClipImageLayout.setImagePath(getIntent().getParcelableExtra("pictureUri").toString());
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void uploadPortrait(String path) {
        // The order of the observeOn calls matters: deletion runs on the I/O scheduler, while the
        // subscriber touches views and the activity result, so it must run on the main thread.
        StdGreetNewHttp
                .uploadStdPhoto(new String[] { path })
                .observeOn(Schedulers.io())
                .doOnNext(new DeleteTempFileAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadResultSubscriber(this));
    }

    static class UploadResultSubscriber extends Subscriber<UploadUserPortraitResult> {
        final ClipImageUserPhotoActivity activity;

        UploadResultSubscriber(ClipImageUserPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            // The dialog is dismissed only if it is still showing, so a dialog already closed
            // elsewhere is left alone.
            if (this.activity.mDialog.isShowing()) {
                this.activity.mDialog.dismiss();
            }
            if (throwable instanceof HttpRejectException) {
                ToastUtils.toast(this.activity.mContext, ((HttpRejectException) throwable).getErrorDescription());
            } else {
                ToastUtils.toast(this.activity.mContext, "上传失败,请稍后再试");
            }
        }

        @Override
        public void onNext(UploadUserPortraitResult uploadUserPortraitResult) {
            if (this.activity.mDialog.isShowing()) {
                this.activity.mDialog.dismiss();
            }
            Intent data = new Intent();
            data.putExtra("crop_image", uploadUserPortraitResult.getPath());
            // The caller reads the uploaded path under "crop_image".
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        }
    }

    static class DeleteTempFileAction implements Action1<UploadUserPortraitResult> {
        final ClipImageUserPhotoActivity activity;

        DeleteTempFileAction(ClipImageUserPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(UploadUserPortraitResult uploadUserPortraitResult) {
            // Deletion happens only after a successful upload result, and a missing file is
            // skipped.
            File temp = new File(this.activity.path);
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
