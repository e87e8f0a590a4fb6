/*
 * Wraps a loading layout in a dialog with the WinDialog style and lets callers put a message line
 * in it, while show and dismiss simply defer to Dialog.
 */
package com.velratix.schoolu.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;

public class LoadingDialog extends Dialog{

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        this.setContentView(R.layout.de_ui_dialog_loading);
        // Null if the layout has no view with android.R.id.message, which is why showMessage
        // checks it before use.
        messageView = (TextView) this.findViewById(android.R.id.message);
    }

    /**
     * Sets the text and forces the view visible whatever its earlier visibility, and does nothing
     * when the view was not found.
     */
    public void showMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press or release is returned unhandled before Dialog's default touch handling sees it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
    }

}
