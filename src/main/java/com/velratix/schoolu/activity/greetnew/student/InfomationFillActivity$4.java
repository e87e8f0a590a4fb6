package com.velratix.schoolu.activity.greetnew.student;

import android.view.View;

/**
 * Nation row tap: opens the nation list and returns with NATION.
 */
class InfomationFillActivity$4 implements View.OnClickListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$4(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectNation();
    }
}
