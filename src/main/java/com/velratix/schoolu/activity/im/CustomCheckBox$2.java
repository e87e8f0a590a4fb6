package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CustomCheckBox$2 implements View.OnClickListener{
    AlertDialog dialog;
    @Override
    public void onClick(View v) {
        // Closes without applying anything; the checked counts stay as they are.
        dialog.cancel();
    }
}
