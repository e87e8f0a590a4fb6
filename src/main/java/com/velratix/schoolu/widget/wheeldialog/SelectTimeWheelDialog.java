/*
 * Shows hour and minute wheels over zero-padded labels and starts them on the current time. They
 * can be repositioned from strings, and confirm returns the selected labels rather than numbers.
 */
package com.velratix.schoolu.widget.wheeldialog;

import android.content.Context;

import com.velratix.schoolu.widget.wheel.WheelView;

import java.util.Calendar;

/**
 * Hour and minute wheels, starting on the current time; confirm reports both as two digits.
 */
public class SelectTimeWheelDialog extends BaseWheelDialog {
    /**
     * Field initialisers run after super(context) but before the constructor body, so both arrays
     * exist when addWheel uses them.
     */
    private final String[] hours = numbers(0, 24, "%02d");
    private final String[] minutes = numbers(0, 60, "%02d");
    private final WheelView hourWheel, minuteWheel;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(String hour, String minute);
    }

    public SelectTimeWheelDialog(Context context) {
        super(context);
        hourWheel = addWheel(hours);
        minuteWheel = addWheel(minutes);
        Calendar now = Calendar.getInstance();
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setTime(String hour, String minute) {
        // Indices equal the values since both lists start at 0: "08" parses to 8, index 8.
        // Out-of-range values are clamped, so "75" minutes becomes 59, and non-digits make
        // parseInt throw.
        hourWheel.setCurrentItem(Integer.parseInt(hour));
        minuteWheel.setCurrentItem(Integer.parseInt(minute));
    }

    @Override
    void confirm() {
        // Returns the label itself, so hour 8 is reported as "08".
        listener.onConfirm(hours[hourWheel.getCurrentItem()], minutes[minuteWheel.getCurrentItem()]);
    }
}
