package com.velratix.schoolu.activity.greetnew.student;

import com.velratix.schoolu.widget.wheeldialog.ScoreTypeWheelDialog;

/**
 * The position indexes genderList, filled in order. The stored enum key is what satisfies the
 * gender check.
 */
class InfomationFillActivity$17 implements ScoreTypeWheelDialog.onConfirmListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$17(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onConfirm(String str, int position) {
        this.activity.gender.setText(str);
        this.activity.newStdFillInformation.setSexId(this.activity.genderList.get(position).getEnumKey());
    }
}
