package com.velratix.schoolu.activity.analog;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Cancel choice: shows the button code in a toast and finishes the questions, which ends this
 * sign-in.
 */
class AnalogSigninQuestionActivity$2 implements DialogInterface.OnClickListener {
    final AnalogSigninQuestionActivity activity;

    AnalogSigninQuestionActivity$2(AnalogSigninQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(activity, "取消" + which, 0).show();
        activity.finish();
    }
}
