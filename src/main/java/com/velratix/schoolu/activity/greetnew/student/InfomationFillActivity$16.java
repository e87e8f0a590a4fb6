package com.velratix.schoolu.activity.greetnew.student;

import com.velratix.schoolu.widget.wheeldialog.ScoreTypeWheelDialog;

/**
 * The position indexes politicalStatusBOList because the wheel was filled from it in order. The
 * enum key is stored, not the label.
 */
class InfomationFillActivity$16 implements ScoreTypeWheelDialog.onConfirmListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$16(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onConfirm(String str, int position) {
        this.activity.politicalStatus.setText(str);
        this.activity.newStdFillInformation.setPoliticalStatusId(this.activity.politicalStatusBOList.get(position).getEnumKey());
    }
}
