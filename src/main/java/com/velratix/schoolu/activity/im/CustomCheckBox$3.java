package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velratix.schoolu.common.utils.ToastUtils;

class CustomCheckBox$3 implements View.OnClickListener{
    AlertDialog dialog;
    GroupCreateActivity activity;
    CustomCheckBox checkBox;

    @Override
    public void onClick(View v) {
        // Only a count of 1 to 3 is passed to the activity. The dialog closes in every case, even
        // after a warning toast.
        if(checkBox.checkedCount==0){
            ToastUtils.show(activity,"请至少选择一个标签");
        }
        else if(checkBox.checkedCount>3){
            ToastUtils.show(activity,"选择标签大于3个");
        }
        else{
            activity.setTag(checkBox.checkedCount,checkBox.checkedPositions);
            activity.updateTagViews();
        }
        dialog.cancel();
    }
}
