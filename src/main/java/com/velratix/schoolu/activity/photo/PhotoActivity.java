package com.velratix.schoolu.activity.photo;

/**
 * Shows a chat image; the "photo" extra holds its local or remote Uri.
 */
public class PhotoActivity extends PreviewPictureActivity {

    @Override
    protected void initData() {
        getIntent().putExtra(PICTURE_PATH_KEY, String.valueOf(getIntent().getParcelableExtra("photo")));
        super.initData();
    }
}
