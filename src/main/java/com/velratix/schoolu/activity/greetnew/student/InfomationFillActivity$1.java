package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Portrait tap: asks for storage permission, then opens the picture picker.
 */
class InfomationFillActivity$1 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$1(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.uploadSelfPortrait();
    }
}
