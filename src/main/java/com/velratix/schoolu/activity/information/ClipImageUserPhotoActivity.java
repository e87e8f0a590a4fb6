package com.velratix.schoolu.activity.information;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.photo.ClipImageActivity;
import com.velratix.schoolu.http.StdGreetNewHttp;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Crop screen that uploads the result as the student photo and returns the stored path to the
 * caller.
 */
public class ClipImageUserPhotoActivity extends ClipImageActivity {

    @Override
    public String getActivityTitle() {
        return "上传照片";
    }

    @Override
    protected void initData() {
        // Requires a "pictureUri" extra. Without it, toString() throws.
        idClipImageLayout.setImagePath(getIntent().getParcelableExtra("pictureUri").toString());
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void uploadPortrait(String path) {
        // After a successful upload the local file is deleted on an io thread. The subscriber then
        // switches to the main thread because it touches the dialog and views.
        StdGreetNewHttp
                .uploadStdPhoto(new String[] { path })
                .observeOn(Schedulers.io())
                .doOnNext(new ClipImageUserPhotoActivity$2(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClipImageUserPhotoActivity$1(this));
    }
}
