package com.velratix.schoolu.widget.wheeldialog;

import android.content.Context;

import com.velratix.schoolu.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Year, month and day wheels, starting on today. With halfDay a fourth wheel picks 上午 or 下午,
 * which confirm reports as its text; otherwise it reports the weekday, e.g. 星期一. The month is
 * reported 1-based.
 */
public class SelectDateWheelDialog extends BaseWheelDialog {
    private static final String[] HALF_DAYS = {"上午", "下午"};
    private WheelView halfDayWheel;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm(int year, int month, int day, String text);
    }

    public SelectDateWheelDialog(Context context) {
        this(context, false);
    }

    public SelectDateWheelDialog(Context context, boolean halfDay) {
        this(context, halfDay, Calendar.getInstance().get(Calendar.YEAR) - 10, 21);
    }

    public SelectDateWheelDialog(Context context, boolean halfDay, int startYear, int yearCount) {
        super(context);
        addDateWheels(startYear, yearCount);
        if (halfDay) {
            halfDayWheel = addWheel(HALF_DAYS);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setDate(String year, String month, String day) {
        setDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }

    @Override
    void confirm() {
        String text = halfDayWheel != null ? HALF_DAYS[halfDayWheel.getCurrentItem()]
                : new SimpleDateFormat("EEEE", Locale.CHINA).format(
                new GregorianCalendar(getYear(), getMonth() - 1, getDay()).getTime());
        listener.onConfirm(getYear(), getMonth(), getDay(), text);
    }
}
