package com.velratix.schoolu.activity.askleave.staff;

import android.content.DialogInterface;

/**
 * OK in the result dialog finishes the screen; which is not checked.
 */
class HandleLeaveApplicationActivity$3 implements DialogInterface.OnClickListener {
    final HandleLeaveApplicationActivity activity;

    HandleLeaveApplicationActivity$3(HandleLeaveApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
