package com.velratix.schoolu.activity.im;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CustomSingleSelectionPromptBox$1 implements View.OnClickListener{
    AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // Closes without changing the classification.
        dialog.cancel();
    }
}
