/*
 * Crop screen that sets a group's portrait in two server calls. After the base class saves the
 * crop, uploadPortrait sends that file for groupId. On success the returned server path goes to
 * setPortrait, which updates the group and finishes with RESULT_OK and that path under
 * RESULT_PATH. The local temp file is deleted after either outcome of the upload.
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
import com.velratix.schoolu.model.dto.response.UploadGroupPortraitResult;

import java.io.File;

import okhttp3.Response;

public class ClipImageGroupPortraitActivity extends ClipImageActivity {

    /**
     * Stays -1 when the starting intent has no groupId extra, and is passed to both server calls
     * as is.
     */
    long groupId = -1;

    @Override
    protected void initData() {
        Intent i = getIntent();
        Parcelable imageUri = i.getParcelableExtra("pictureUri");
        // The pictureUri extra must be present, as toString is called on it to give the layout's
        // image path.
        idClipImageLayout.setImagePath(imageUri.toString());
        groupId = i.getLongExtra("groupId", -1);
    }

    protected void setPortrait(final String path) {
        IMHttpUtils.updateGroupFlag(groupId, path, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int errorCode, String message) {
                mDialog.dismiss();
                ToastUtils.show(mContext, "设置头像失败:" + message);
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                mDialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra(RESULT_PATH, path);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void uploadPortrait(String path) {
        // The upload call takes an array of paths; this sends a single one.
        String[] strings = new String[1];
        strings[0] = path;
        IMHttpUtils.uploadGroupPortrait(groupId, strings, new OKHttpUtils.CallSeverAPIListener<UploadGroupPortraitResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // This names the activity's path field, the same temp file the handler passed in
                // as the parameter.
                File file = new File(ClipImageGroupPortraitActivity.this.path);
                if (file.exists()) {
                    file.delete();
                }
                mDialog.dismiss();

                ToastUtils.show(mContext, "上传头像失败:" + message);
            }

            @Override
            public void onSuccess(Response response, UploadGroupPortraitResult result) {
                // The dialog stays open with new text, since setPortrait's callbacks are what
                // dismiss it.
                mDialog.showMessage("头像上传成功，正在设置头像……");
                setPortrait(result.getPath());

                File file = new File(ClipImageGroupPortraitActivity.this.path);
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
