/*
 * Robolectric tests for the student course table, which log in as a student with the AppRun
 * helpers, open the table from the menu and then drive it through the UI. The first test finds a
 * course cell, checks its colours and opens its detail screen. The second checks that a cell lines
 * up with its section label in the sidebar. The third moves one lesson to tomorrow, turns its
 * reminder on and fires the scheduled alarm. The two private helpers read text views and search
 * the view tree for a course cell.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.coursetable.student.ClassRemindActivity;
import com.velratix.schoolu.activity.coursetable.student.CourseDetailActivity;
import com.velratix.schoolu.activity.coursetable.student.StudentCourseTableActivity;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.widget.view.CourseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J47–J48: the course table stored at login (campus.json stdCourses of 李明), its detail and class reminders. */
@RunWith(RobolectricTestRunner.class)
public class CourseTableTest {

    @Test
    public void studentOpensCourseTableAndACourse() throws Exception {
        StudentCourseTableActivity table = start(StudentCourseTableActivity.class, openMenu(AppRun.login("student"), "课程表"));
        View course = waitFor(() -> find(table.getWindow().getDecorView(), "数据结构"));
        // White text on the cell's solid background must reach a contrast ratio of at least 4.5,
        // the WCAG AA minimum for normal text; the cast requires the background to be a
        // ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, ((ColorDrawable) course.getBackground()).getColor()) >= 4.5);
        course.performClick();
        CourseDetailActivity detail = start(CourseDetailActivity.class, next(table));
        // Waits until the course name is shown, then reads the remaining fields directly.
        waitFor(() -> "数据结构".equals(text(detail, R.id.tv_course_name)));
        assertEquals("王建国", text(detail, R.id.tv_course_teacher));
        assertEquals("08:00－09:35", text(detail, R.id.tv_course_time));
        assertEquals("第一教学楼 101", text(detail, R.id.tv_course_place));
    }

    @Test
    public void coursesSitInTheRowOfTheirSection() throws Exception {
        StudentCourseTableActivity table = start(StudentCourseTableActivity.class, openMenu(AppRun.login("student"), "课程表"));
        View course = waitFor(() -> find(table.getWindow().getDecorView(), "操作系统")); // section 3
        // Climbs three parents from the cell to the container whose first child is the sidebar, so
        // this depends on the table's view nesting.
        ViewGroup sidebar = (ViewGroup) ((ViewGroup) course.getParent().getParent().getParent()).getChildAt(0);
        // With a divider before each label, the children run divider, 1, divider, 2, divider, 3,
        // which puts label 3 at index 5.
        TextView third = (TextView) sidebar.getChildAt(5); // a divider before each label
        assertEquals("3", third.getText().toString());
        // Heights stay zero until layout, so this wait keeps the top and bottom comparisons from
        // passing on unlaid-out views.
        waitFor(() -> third.getHeight() > 0);
        assertEquals(third.getTop(), course.getTop());
        assertEquals(third.getBottom(), course.getBottom());
    }

    @Test
    public void remindersAreStoredAndFireAtTheLesson() throws Exception {
        // 86,400,000 ms is 24 hours, so the date is tomorrow's and the lesson and its reminder lie
        // in the future.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        StudentCourseTableActivity table = start(StudentCourseTableActivity.class, openMenu(AppRun.login("student", d -> {
            // Rewrites the second stored course before login so that it begins at 10:00 and
            // reminds at 09:50.
            JsonObject lesson = d.getAsJsonArray("stdCourses").get(1).getAsJsonObject();
            lesson.addProperty("beginTime", day + " 10:00:00");
            lesson.addProperty("remindTime", day + " 09:50:00");
        }), "课程表"));
        table.rightItem.performClick();
        Intent intent = next(table);
        assertEquals(3, intent.getIntExtra("weekNumId", 0));
        ClassRemindActivity remind = start(ClassRemindActivity.class, intent);
        ListView lessons = (ListView) remind.findViewById(R.id.simple_lv);
        // Exactly one lesson must be listed for week 3.
        assertEquals(1, lessons.getAdapter().getCount());
        assertEquals("操作系统", ((TextView) lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.class_name)).getText().toString());
        remind.rightItem.performClick();
        // Reads the saved course back through the DAO to prove the reminder flag was persisted and
        // not only shown.
        assertTrue(new StudentCourseTableDao(remind).findByWeekNumId(3).get(0).isSetRemind());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) remind.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm must trigger at the reminder time, parsed in the default time zone like the
        // data, and not at the lesson start.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + " 09:50:00").getTime(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        assertEquals("您的课程马上就上课啦！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static String text(CourseDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first CourseView whose text matches, or null when none
     * does; the cast relies on CourseView being a TextView.
     */
    private static View find(View v, String text) {
        if (v instanceof CourseView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
