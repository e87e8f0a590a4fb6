package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Mother contact row tap: opens the text editor under MOTHER_CONTACT.
 */
class InfomationFillActivity$11 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$11(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputMotherContact();
    }
}
