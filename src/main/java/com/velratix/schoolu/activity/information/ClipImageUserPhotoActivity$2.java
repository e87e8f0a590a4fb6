package com.velratix.schoolu.activity.information;

import com.velratix.schoolu.model.dto.response.UploadUserPortraitResult;

import java.io.File;

import rx.functions.Action1;

/**
 * Runs only on a successful result. On error the local file at the activity's path is kept.
 */
class ClipImageUserPhotoActivity$2 implements Action1<UploadUserPortraitResult> {
    final ClipImageUserPhotoActivity this$0;

    ClipImageUserPhotoActivity$2(ClipImageUserPhotoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void call(UploadUserPortraitResult uploadUserPortraitResult) {
        File temp = new File(this.this$0.path);
        if (temp.exists()) {
            temp.delete();
        }
    }
}
