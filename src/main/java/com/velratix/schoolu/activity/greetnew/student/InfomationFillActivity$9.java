package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Mother job row tap: opens the text editor under MOTHER_JOB.
 */
class InfomationFillActivity$9 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$9(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputMotherJob();
    }
}
