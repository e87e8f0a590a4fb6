package com.velratix.schoolu.activity.greetnew.student;

import com.velratix.schoolu.service.ProvinceInfoService;
import com.velratix.schoolu.ui.SelectHomeTownDialog;

/**
 * Stores the chosen region id and shows that region's name.
 */
class InfomationFillActivity$15 implements SelectHomeTownDialog.OnConfirmListener {
    final InfomationFillActivity activity;

    InfomationFillActivity$15(InfomationFillActivity infomationFillActivity) {
        this.activity = infomationFillActivity;
    }

    @Override
    public final void onConfirm(String str) {
        // The dialog returns the id as a decimal string. Long.valueOf throws NumberFormatException
        // on non-numeric text.
        this.activity.domicileDist.setText(ProvinceInfoService.getInstance().getRegionName(Long.valueOf(str).longValue()));
        this.activity.newStdFillInformation.setDomicileDistId(Long.valueOf(str));
    }
}
