/*
 * A full-screen dialog with one wheel over a caller-given string array, which reports the chosen
 * index rather than the string. The wheel's change listener records the index, and the confirm
 * button passes it to an optional listener before closing.
 */
package com.velratix.schoolu.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velratix.schoolu.R;
import com.velratix.schoolu.widget.wheel.OnWheelChangedListener;
import com.velratix.schoolu.widget.wheel.WheelView;
import com.velratix.schoolu.widget.wheel.adapter.ArrayWheelAdapter;

public class SimpleSingleWheelDialog extends Dialog {


    private Button confirmButton;

    private String[] items;

    private Button cancelButton;

    private WheelView wheelView;

    /**
     * Stays 0 until the wheel reports a change, so confirming without scrolling reports index 0.
     */
    int selectedIndex = 0;

    OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm(int selectedIndex);
    }

    public SimpleSingleWheelDialog(Context context, String[] items) {
        super(context, R.style.Dialog_Fullscreen);
        this.items = items;
        setContentView(R.layout.simple_single_wheel_dialog);

        // A touch outside does not close the dialog; the two buttons do.
        setCanceledOnTouchOutside(false);

        confirmButton = (Button) findViewById(R.id.confirm_btn);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, confirm just closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedIndex);
                }
                dismiss();
            }
        });

        wheelView = (WheelView) findViewById(R.id.simple_wv);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, this.items));
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                selectedIndex = newValue;
            }
        });

    }

    /**
     * Replaces any earlier listener; it is read only when confirm is pressed, so it can be set at
     * any point after construction.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        // The cancel button's handler is set again here; it only dismisses the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
