package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Father job row tap: opens the text editor under FATHER_JOB.
 */
class InfomationFillActivity$8 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$8(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputFatherJob();
    }
}
