package com.velratix.schoolu.activity.greetnew.student;

import com.velratix.schoolu.widget.wheeldialog.SelectDateWheelDialog;

import java.util.Date;

/**
 * Shows the chosen date and stores it as the birthday that saving requires.
 */
class InfomationFillActivity$18 implements SelectDateWheelDialog.OnConfirmListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$18(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onConfirm(int year, int month, int day, String str) {
        this.activity.birth.setText(year + "年" + month + "月" + day + "日");
        // Date takes years since 1900 and zero-based months, and month arrives 1-based. For
        // example, 2000-9-1 becomes Date(100, 8, 1) at local midnight.
        this.activity.newStdFillInformation.setBirthday(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }
}
