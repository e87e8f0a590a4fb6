/*
 * Cells are made only through Builder, as the constructor is private. The builder's fields
 * persist, so a timetable can set width, height and colour once and change only the course name or
 * week between builds. buildEmpty gives a sized, centred, white-text cell with the current weekId
 * and no text; build adds the course name and background on top of that.
 */
package com.velratix.schoolu.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One cell of the timetable: the course name on the course colour, or an empty cell. Cells come
 * from a Builder that keeps its settings between builds.
 */
public class CourseView extends TextView {
    /**
     * Set only by the constructor; with no setter, a different week needs a new cell.
     */
    private int weekId;

    private CourseView(Context context, int width, int height, int weekId) {
        super(context);
        this.weekId = weekId;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
    }

    public int getWeekId() {
        return weekId;
    }

    public static class Builder {
        private final Context context;
        /**
         * Unset ints stay 0, so a cell built without setWidth or setHeight has zero size, and an
         * unset colour is transparent.
         */
        private int width, height, weekId, backgroundColor;
        private String courseName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWeekId(int weekId) {
            this.weekId = weekId;
            return this;
        }

        public Builder setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public CourseView build() {
            CourseView view = buildEmpty();
            view.setText(courseName);
            view.setBackgroundColor(backgroundColor);
            return view;
        }

        public CourseView buildEmpty() {
            return new CourseView(context, width, height, weekId);
        }
    }
}
