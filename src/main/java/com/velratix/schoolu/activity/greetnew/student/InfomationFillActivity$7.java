package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Family address row tap: opens the text editor under FAMILY_ADDRESS_INPUT.
 */
class InfomationFillActivity$7 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$7(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputFamilyAddress();
    }
}
