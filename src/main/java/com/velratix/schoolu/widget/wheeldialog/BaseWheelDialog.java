/*
 * Builds a full-width dialog anchored to the bottom of the screen, with a button bar over a
 * horizontal row of equally wide WheelViews that subclasses add through addWheel. Date subclasses
 * call addDateWheels once. That creates year, month and day wheels and links them through one
 * listener: any year or month change rebuilds the day wheel for that month's length, keeping the
 * day index where it fits. getYear, getMonth and getDay turn wheel indices back into calendar
 * values.
 */
package com.velratix.schoolu.widget.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velratix.schoolu.R;
import com.velratix.schoolu.widget.wheel.OnWheelChangedListener;
import com.velratix.schoolu.widget.wheel.WheelView;
import com.velratix.schoolu.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * Bottom dialog with a cancel and a confirm button above a row of wheels. Confirm dismisses the
 * dialog and calls confirm(). The date wheels run from startYear over yearCount years; the day
 * wheel follows the chosen month.
 */
abstract class BaseWheelDialog extends Dialog {
    private final LinearLayout wheelRow;
    WheelView yearWheel, monthWheel, dayWheel;
    int startYear;

    BaseWheelDialog(Context context) {
        super(context);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // Width 0 with weight 1 and WRAP_CONTENT (-2) height gives the two buttons equal halves of
        // the bar.
        bar.addView(newButton(R.id.wheel_cancel, "取消"), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(newButton(R.id.wheel_confirm, "确定"), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        wheelRow = new LinearLayout(context);
        root.addView(wheelRow);
        setContentView(root);
        // Set after setContentView so the window sits at the bottom of the screen at full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button newButton(final int id, String text) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog; only the confirm id then calls confirm(), after
                // the dismissal.
                dismiss();
                if (id == R.id.wheel_confirm) {
                    confirm();
                }
            }
        });
        return button;
    }

    abstract void confirm();

    WheelView addWheel(String[] items) {
        WheelView wheel = new WheelView(getContext(), null);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), items));
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /**
     * Labels consecutive integers: numbers(1, 3, "%d月") gives 1月, 2月, 3月, so index i stands for
     * from + i.
     */
    static String[] numbers(int from, int count, String format) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.format(format, from + i);
        }
        return items;
    }

    void addDateWheels(int startYear, int yearCount) {
        // Stored before setDate runs, since setDate and getYear map indices through it.
        this.startYear = startYear;
        yearWheel = addWheel(numbers(startYear, yearCount, "%d年"));
        monthWheel = addWheel(numbers(1, 12, "%d月"));
        dayWheel = addWheel(numbers(1, 31, "%d日"));
        // The day wheel gets no listener, so picking a day never rebuilds anything.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1, which setDate takes off again to form the
        // index.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the lenient Calendar from rolling into the next month, as setting day 31
        // with month 2 would.
        calendar.set(getYear(), getMonth() - 1, 1);
        int day = dayWheel.getCurrentItem();
        // Replacing the adapter resets the day index to 0, so the old index is saved first and
        // restored next.
        dayWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(),
                numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%d日")));
        // Clamped to the new length: index 30 (the 31st) under a 28-day February becomes 27, the
        // 28th.
        dayWheel.setCurrentItem(day);
    }

    void setDate(int year, int month, int day) {
        // Year and month are set first because a change to either rebuilds the day wheel; setting
        // the day last clamps it against the target month, so day 29 in month 2 of a leap year
        // survives.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    int getYear() {
        return startYear + yearWheel.getCurrentItem();
    }

    int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }
}
