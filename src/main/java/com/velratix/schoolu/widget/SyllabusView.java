/*
 * Builds a weekly timetable grid out of plain child views: a header row of weekday labels with
 * today's highlighted, a sidebar numbering the sections, and one column per day holding one
 * CourseView cell per section. Nothing is shown until refresh, which sizes the cells from the
 * screen width and a fixed height budget, gives each course name a palette color, and rebuilds all
 * children. Callers set the courses, and optionally the section count or palette, before calling
 * refresh. Clicking a course cell opens CourseDetailActivity for that course.
 */
package com.velratix.schoolu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.coursetable.student.CourseDetailActivity;
import com.velratix.schoolu.model.bo.StudentCoursePO;
import com.velratix.schoolu.widget.view.CourseView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyllabusView extends LinearLayout {
    /**
     * Monday-first labels indexed by header column, so dayCount must not exceed these seven
     * entries.
     */
    private static final String[] weekdayNames = {
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六",
            "周日"
    };
    /**
     * Color resource ids turned into color values by resolveCourseColors; their count sets how
     * many distinct course names get distinct colors before the cycle repeats.
     */
    private static final int[] colorResIds = {
            R.color.bgCourse0,
            R.color.bgCourse1,
            R.color.bgCourse2,
            R.color.bgCourse3,
            R.color.bgCourse4,
            R.color.bgCourse5,
            R.color.bgCourse6,
            R.color.bgCourse7,
            R.color.bgCourse8,
            R.color.bgCourse9,
            R.color.bgCourse10,
            R.color.bgCourse11,
            R.color.bgCourse12,
            R.color.bgCourse13,
            R.color.bgCourse14

    };

    private int dayColumnWidth;
    private int sectionHeight;

    private LinearLayout headerRow;
    private LinearLayout sectionSidebar;
    private LinearLayout dayColumns;

    private int[] courseColors;
    /**
     * Owned list: setCourses copies into it, so the caller's later edits to its own list do not
     * reach the view.
     */
    private List<StudentCoursePO> courses = new ArrayList<>();
    private Context context;
    private int dayCount;
    private int sectionCount;

    private int screenWidth;
    private int maxHeight;
    private int dividerWidth;
    private int dividerHeight;
    private int headerHeight;
    private int sidebarWidth;

    private OnBlankViewClickListener blankClickListener;

    public SyllabusView(Context context) {
        this(context, null);
    }

    public SyllabusView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Seven days and ten sections by default; only the section count has a setter.
        dayCount = 7;
        sectionCount = 10;
        screenWidth = getScreenWidth();
        maxHeight = dpToPx(560f);
        dividerWidth = dpToPx(0.5f);
        dividerHeight = dpToPx(0.5f);
        headerHeight = dpToPx(24f);
        sidebarWidth = dpToPx(16f);
        blankClickListener = new OnBlankViewClickListener() {
        };
        resolveCourseColors();
        setOrientation(VERTICAL);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 0.5dp at density 3 gives (int)2.0
     * = 2 px, and at density 1 gives 1 px.
     */
    private int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds the column for one day, weekId 1 to 7 from left to right, keeping courses whose
     * getWeekId matches. Each section 1..sectionCount is matched against getDayNumId. A section
     * with no course gets an empty cell, and when two courses share a section only the first in
     * list order shows.
     */
    private LinearLayout buildDayColumn(int weekId) throws InvalidParameterException {
        LinearLayout dayColumn = new LinearLayout(context);
        dayColumn.setOrientation(VERTICAL);
        dayColumn.setLayoutParams(new ViewGroup.LayoutParams(dayColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        List<StudentCoursePO> courses = new ArrayList<>();
        if (this.courses == null) {
            this.courses = new ArrayList<StudentCoursePO>();
        }
        for (StudentCoursePO course : this.courses) {
            if (course.getWeekId() == weekId) {
                courses.add(course);
            }
        }
        // One builder serves every cell in the column; size and weekId are shared, while name and
        // color are set again for each course cell.
        CourseView.Builder builder = new CourseView.Builder(context)
                .setHeight(sectionHeight)
                .setWidth(dayColumnWidth)
                .setWeekId(weekId);
        for (int index = 0; index < sectionCount; index++) {
            final StudentCoursePO course = findCourseAt(courses, index + 1);
            CourseView item;
            if (course == null) {
                item = builder.buildEmpty();
            } else {
                item = builder.setCourseName(course.getCourseName()).setBackgroundColor(course.getBackgroundColor()).build();
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();
                        // The course id travels to CourseDetailActivity as the "CourseTableId"
                        // extra.
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("CourseTableId",course.getId());
                        context.startActivity(intent);
                    }
                });
            }
            // A divider goes above every cell and one more after the last, so the column is closed
            // at both ends: sectionCount cells, sectionCount + 1 dividers.
            dayColumn.addView(getHorizontalDividerView());
            dayColumn.addView(item);
            if (index == sectionCount - 1) {
                dayColumn.addView(getHorizontalDividerView());
            }
        }
        return dayColumn;
    }

    private StudentCoursePO findCourseAt(List<StudentCoursePO> courses, int dayNumId) {
        for (StudentCoursePO course : courses) {
            if (course.getDayNumId() == dayNumId) {
                return course;
            }
        }
        return null;
    }

    private void resolveCourseColors() {
        int length = colorResIds.length;
        courseColors = new int[length];
        for (int i = 0; i < length; i++) {
            int color = ContextCompat.getColor(context, colorResIds[i]);
            courseColors[i] = color;
        }
    }

    /**
     * Integer division truncates. For example, a 1080 px screen at density 3 has a 48 px sidebar
     * and 2 px dividers, giving (1080 - 48 - 7*2) / 7 = 145 px per column. A 1680 px budget with a
     * 72 px header gives (1680 - 72 - 10*2) / 10 = 158 px per section.
     */
    private void computeSizes() {
        dayColumnWidth = (screenWidth - sidebarWidth - dayCount * dividerWidth) / dayCount;
        sectionHeight = (maxHeight - headerHeight - sectionCount * dividerHeight) / sectionCount;
    }

    /**
     * Replaces the palette used by the next refresh. The default holds values from
     * ContextCompat.getColor, so replacements should hold color values too. An empty array makes
     * the modulo in assignCourseColors divide by zero once any course is present.
     */
    public void setCourseBackgroundColors(int[] courseBackgroundColors) {
        this.courseColors = courseBackgroundColors;
    }

    /**
     * Gives every course with the same name the same color, handing out palette entries in order
     * of first appearance and wrapping with the modulo. With 15 colors, the 16th distinct name
     * gets the first color again. The color is written into the course objects themselves.
     */
    private void assignCourseColors() {
        int length = this.courseColors.length;
        Map<String, Integer> colors = new HashMap<>();
        int index = 0;
        if (courses == null) {
            this.courses = new ArrayList<>();
        }
        for (StudentCoursePO course : courses) {
            if (colors.containsKey(course.getCourseName())) {
                course.setBackgroundColor(colors.get(course.getCourseName()));
            } else {
                int color = courseColors[index++ % length];
                colors.put(course.getCourseName(), color);
                course.setBackgroundColor(color);
            }
        }
    }

    /**
     * Clears old children first so repeated refresh calls replace the grid instead of stacking
     * copies; the builders read the cell sizes, so computeSizes must run before this.
     */
    private void buildTable() {
        removeAllViews();
        buildHeaderRow();
        buildSidebar();
        buildDayColumns();
        LinearLayout mainBody = new LinearLayout(context);
        mainBody.setOrientation(HORIZONTAL);
        mainBody.addView(sectionSidebar);
        mainBody.addView(dayColumns);
        // Closing divider to the right of the last day column; each column gets a divider on its
        // left in buildDayColumns.
        mainBody.addView(getVerticalDividerView());
        addView(headerRow);
        addView(mainBody);
    }

    private void buildHeaderRow() {
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);

        headerRow.setLayoutParams(lp);
        TextView sidebarHeader = new TextView(context);
        sidebarHeader.setWidth(sidebarWidth);
        sidebarHeader.setHeight(headerHeight);
        sidebarHeader.setText("\\");
        sidebarHeader.setTextSize(14);
        sidebarHeader.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
        sidebarHeader.setGravity(Gravity.CENTER);
        headerRow.addView(sidebarHeader);
        // Calendar counts Sunday as 1 and Monday as 2, while the labels start at Monday, so the
        // column is todayWeek - 2. Wednesday (4), for instance, highlights index 2.
        int todayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int index = 0; index < dayCount; index++) {
            // A divider before each label and one after the last mirror the body's column
            // dividers, keeping labels aligned over their columns.
            headerRow.addView(getVerticalDividerView());
            TextView headerView = new TextView(context);
            headerView.setWidth(dayColumnWidth);
            headerView.setHeight(headerHeight);
            headerView.setText(weekdayNames[index]);
            headerView.setTextSize(14);
            if (todayWeek == 1) {//Calendar.SUNDAY
                //操蛋的Android的日历把周日作为一周的第一天
                //那周日只能是第7天 是title的最后一位
                if (index == dayCount - 1) {
                    headerView.setTextColor(ContextCompat.getColor(context, R.color.today));
                } else {
                    headerView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
                }
            } else {
                if (todayWeek - 2 == index) {
                    headerView.setTextColor(ContextCompat.getColor(context, R.color.today));
                } else {
                    headerView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
                }
            }
            headerView.setGravity(Gravity.CENTER);
            headerRow.addView(headerView);
        }
        headerRow.addView(getVerticalDividerView());
        headerRow.setBackgroundColor(ContextCompat.getColor(context, R.color.bgWeekdayHeader));
    }

    private void buildSidebar() {
        sectionSidebar = new LinearLayout(context);
        sectionSidebar.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(sidebarWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        sectionSidebar.setLayoutParams(lp);
        // Sections are numbered from 1, matching the dayNumId values buildDayColumn looks up;
        // dividers above each row and below the last line up with the day columns' rows.
        for (int index = 1; index <= sectionCount; index++) {
            sectionSidebar.addView(getHorizontalDividerView());
            TextView sectionView = new TextView(context);
            sectionView.setWidth(sidebarWidth);
            sectionView.setHeight(sectionHeight);
            sectionView.setText(index + "");
            sectionView.setTextSize(14);
            sectionView.setTextColor(ContextCompat.getColor(context, R.color.textTitle));
            sectionView.setGravity(Gravity.CENTER);
            sectionSidebar.addView(sectionView);
        }
        sectionSidebar.addView(getHorizontalDividerView());
        sectionSidebar.setBackgroundColor(ContextCompat.getColor(context, R.color.bgSectionSidbar));
    }

    private View getHorizontalDividerView() {
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        divider.setLayoutParams(params);
        return divider;
    }

    private int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private View getVerticalDividerView() {
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(params);
        return divider;
    }

    private void buildDayColumns() {
        dayColumns = new LinearLayout(context);
        dayColumns.setOrientation(LinearLayout.HORIZONTAL);
        for (int index = 0; index < dayCount; index++) {
            dayColumns.addView(getVerticalDividerView());
            dayColumns.addView(buildDayColumn(index + 1));
        }
    }

    /**
     * Must follow any change to the courses, section count or palette, since sizes and colors are
     * computed here before the table is rebuilt from them.
     */
    public void refresh() {
        computeSizes();
        assignCourseColors();
        buildTable();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Null just clears the courses; changes show only after refresh.
     */
    public void setCourses(List<StudentCoursePO> courses) {
        this.courses.clear();
        if (courses != null) {
            this.courses.addAll(courses);
        }
    }

    public void setOnBlankViewClickListener(OnBlankViewClickListener listener) {
        this.blankClickListener = listener;
    }

    /**
     * Zero or negative is rejected because computeSizes divides by the section count; the new
     * count is used on the next refresh.
     */
    public void setSectionNumber(int sectionNumber) throws IllegalArgumentException {
        if (sectionNumber <= 0) {
            throw new IllegalArgumentException("Section number must be positive");
        }
        this.sectionCount = sectionNumber;
    }

    public static interface OnBlankViewClickListener {
    }

}
