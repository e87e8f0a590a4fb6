package com.velratix.schoolu.activity.analog;

import android.content.DialogInterface;

/**
 * Confirm choice: opens the camera step and finishes the questions, so Back does not return to
 * them.
 */
class AnalogSigninQuestionActivity$1 implements DialogInterface.OnClickListener {
    final AnalogSigninQuestionActivity activity;

    AnalogSigninQuestionActivity$1(AnalogSigninQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalogSignCameraActivity.jumpToActivity(activity.mContext);
        activity.finish();
    }
}
