package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Gender tap: opens a wheel built from the gender enum list.
 */
class InfomationFillActivity$3 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$3(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectGender();
    }
}
