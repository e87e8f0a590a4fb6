package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Birth row tap: opens the reusable date wheel for the birthday.
 */
class InfomationFillActivity$2 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$2(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectBirth();
    }
}
