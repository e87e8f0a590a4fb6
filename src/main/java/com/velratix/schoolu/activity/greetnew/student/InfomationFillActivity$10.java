package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Father contact row tap: opens the text editor under FATHER_CONTACT.
 */
class InfomationFillActivity$10 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$10(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputFatherContact();
    }
}
