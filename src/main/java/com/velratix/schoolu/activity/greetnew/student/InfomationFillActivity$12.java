package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Save button in the title bar: validates the form and submits it.
 */
class InfomationFillActivity$12 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$12(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.uploadFillInformation();
    }
}
