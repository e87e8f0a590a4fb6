/*
 * Crop screen that sets the signed-in user's portrait, keyed by the user id from
 * WholeUserInfoService. uploadPortrait sends the saved crop, then setPortrait records the returned
 * server path for that user and finishes with RESULT_OK and that path under RESULT_PATH. The local
 * temp file is removed after the upload either way.
 */
package com.velratix.schoolu.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.io.File;

import okhttp3.Response;

public class ClipImageUserPortraitActivity extends ClipImageActivity {


    @Override
    protected void initData() {
        Intent i = getIntent();
        Parcelable imageUri = i.getParcelableExtra("pictureUri");
        // No id is read from the intent; the user id is looked up at each server call.
        idClipImageLayout.setImagePath(imageUri.toString());
    }

    protected void setPortrait(final String path) {

        IMHttpUtils.updateUserPortrait(WholeUserInfoService.getInstance().getSysUserInfo().
                getUserId(), path, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int errorCode, String message) {
                mDialog.dismiss();
                ToastUtils.show(mContext, "设置头像失败:" + message);
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                Intent intent = new Intent();
                intent.putExtra(RESULT_PATH, path);
                // setResult comes before finish so the calling screen receives the intent with the
                // server path.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void uploadPortrait(String path) {
        // A one-element array, as the upload call takes an array of paths.
        String strings[] = new String[1];
        strings[0] = path;
        IMHttpUtils.uploadUserPortrait(WholeUserInfoService.getInstance().getSysUserInfo().
                getUserId(), strings, new OKHttpUtils.CallSeverAPIListener<UploadUserPortraitResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // Upload failure still removes the temp crop; the screen stays open so the user
                // can confirm again.
                File file = new File(ClipImageUserPortraitActivity.this.path);
                if (file.exists()) {
                    file.delete();
                }
                mDialog.dismiss();
                ToastUtils.show(mContext, "上传头像失败:" + message);

            }

            @Override
            public void onSuccess(Response response, UploadUserPortraitResult result) {
                mDialog.showMessage("头像上传成功，正在设置头像……");
                setPortrait(result.getPath());

                // The temp file is deleted right after setPortrait is started, without waiting for
                // its result, since the upload has already sent it.
                File file = new File(ClipImageUserPortraitActivity.this.path);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public String getActivityTitle() {
        return "设置头像";
    }
}
