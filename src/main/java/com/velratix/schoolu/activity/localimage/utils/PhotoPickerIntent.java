package com.velratix.schoolu.activity.localimage.utils;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.activity.localimage.PhotoPickerActivity;

/**
 * Starts PhotoPickerActivity, which returns the chosen file paths under "SELECTED_PHOTOS".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /**
     * true lets the user tick several photos and confirm; false returns the first tapped photo.
     */
    public void setSelectMode(boolean isMulti) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, isMulti);
    }
}
