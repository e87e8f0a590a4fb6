package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Hometown row tap: opens the region dialog, creating it on first use.
 */
class InfomationFillActivity$5 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$5(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectDomicileDist();
    }
}
