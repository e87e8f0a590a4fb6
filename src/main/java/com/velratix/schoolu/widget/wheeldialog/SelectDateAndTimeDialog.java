/*
 * Adds the shared year, month and day wheels plus hour and minute wheels, all placed on the
 * current moment, and reports the five values through OnConfirmListener.
 */
package com.velratix.schoolu.widget.wheeldialog;

import android.content.Context;

import com.velratix.schoolu.widget.wheel.WheelView;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels, starting on now; confirm reports the month 1-based.
 */
public class SelectDateAndTimeDialog extends BaseWheelDialog {
    private final WheelView hourWheel, minuteWheel;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(int year, int month, int day, int hour, int minute);
    }

    public SelectDateAndTimeDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        // Covers 21 years centred on now: with current year Y the wheel runs from Y-10 to Y+10,
        // and today's year sits at index 10.
        addDateWheels(now.get(Calendar.YEAR) - 10, 21);
        hourWheel = addWheel(numbers(0, 24, "%02d时"));
        minuteWheel = addWheel(numbers(0, 60, "%02d分"));
        // Both lists start at 0, so the hour and minute are their own indices, as confirm also
        // relies on.
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    void confirm() {
        listener.onConfirm(getYear(), getMonth(), getDay(), hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
    }
}
