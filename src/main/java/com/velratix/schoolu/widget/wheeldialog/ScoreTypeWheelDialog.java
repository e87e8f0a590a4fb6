/*
 * Shows a single wheel over the caller's labels and, on confirm, hands the listener the label at
 * the wheel's index together with that index.
 */
package com.velratix.schoolu.widget.wheeldialog;

import android.content.Context;

import com.velratix.schoolu.widget.wheel.WheelView;

/**
 * Single wheel over the given texts; confirm reports the chosen text and its index.
 */
public class ScoreTypeWheelDialog extends BaseWheelDialog {
    private final String[] items;
    private final WheelView wheel;
    private onConfirmListener listener;

    public interface onConfirmListener {
        void onConfirm(String item, int position);
    }

    public ScoreTypeWheelDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        wheel = addWheel(items);
    }

    public void setOnConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    void confirm() {
        // The listener is called without a check, so it has to be set before the dialog can be
        // confirmed.
        listener.onConfirm(items[wheel.getCurrentItem()], wheel.getCurrentItem());
    }
}
