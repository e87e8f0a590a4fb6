package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Political status tap: opens a wheel built from the status enum list.
 */
class InfomationFillActivity$6 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$6(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPoliticalStatus();
    }
}
