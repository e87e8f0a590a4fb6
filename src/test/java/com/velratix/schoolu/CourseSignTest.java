/*
 * Exercises the course sign-in flows for students, teachers, instructors and leaders under
 * Robolectric, each reached by logging in through AppRun and tapping a home menu item. Student
 * tests build the sign screen with signScreen, which rewrites the timetable so one lesson begins a
 * chosen number of minutes from now; mapTap and locate place the device and pick a place, answer
 * fills the quiz from the server's own questions, and photo and cancel drive the camera screen's
 * result path. Staff tests drill down through lists and expandable lists by visible text (find,
 * findGroup, texts, all) and check both the counts on screen and the server's courseSigns records
 * through record. Each step that waits on the network, posted work or a new screen goes through
 * AppRun.waitFor.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.login;
import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.permissionScreen;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class CourseSignTest {

    // J20
    @Test
    public void studentSignsByMapAndQuizThenByPhotoAfterAWrongAnswer() throws Exception {
        // With the lesson three minutes away the sign button goes on to the map; signScreen(40) in
        // a later test is refused instead.
        Activity today = signScreen(3);
        // Tapping at the place's own coordinates passes the radius check and starts the quiz,
        // whose intent next waits for.
        Activity quiz = open(next(mapTap(today, 30.2713, 120.119, "第二教学楼")));
        assertEquals("签到成功", message(answer(quiz, true)));
        // Student 1's last record for the course, taken after the correct answers.
        JsonObject rec = record(1, "操作系统");
        assertEquals(1, rec.get("signStatus").getAsInt());
        assertTrue(rec.has("firstSignTime"));

        // Changes the running server's data without a reload: lesson 400203 now began an hour ago
        // and ends in three minutes, so the screen offers the end-of-lesson sign.
        JsonObject lesson = lesson(CampusServer.running().data, 400203);
        lesson.addProperty("beginTime", time(-60));
        lesson.addProperty("endTime", time(3));
        // Reopening with the first screen's own intent builds a fresh sign screen that reads the
        // changed lesson times.
        Activity again = open(today.getIntent());
        waitFor(() -> ((TextView) again.findViewById(R.id.remind_tv)).getText().toString().equals("操作系统可进行下课签到"));
        quiz = open(next(mapTap(again, 30.2713, 120.119, "第二教学楼")));
        // Wrong answers lead to the offer of a photo sign, whose positive button opens the camera
        // screen.
        assertEquals("答案错误，答题签到失败，点击确定进入拍照签到，点击取消则取消本次签到", message(answer(quiz, false)));
        button(DialogInterface.BUTTON_POSITIVE);
        Activity camera = open(next(quiz));
        // photo stores three bytes as the picture and commits them, so the upload is sent and then
        // judged by the server.
        photo(camera);
        waitFor(() -> "图片上传成功，正在验证中……".equals(ShadowToast.getTextOfLatestToast()));
        rec = record(1, "操作系统");
        assertEquals(2, rec.get("lastDeal").getAsInt()); // the photo does not decode: refused
        assertTrue(rec.get("lastPhoto").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aCancelledCameraSendsNoEarlierPhoto() throws Exception {
        Activity today = signScreen(3);
        Activity quiz = open(next(mapTap(today, 30.2713, 120.119, "第二教学楼")));
        message(answer(quiz, false));
        button(DialogInterface.BUTTON_POSITIVE);
        Activity camera = open(next(quiz));
        // Written after the camera screen opened, at the path it uses, so a leftover file is
        // present when the camera is cancelled.
        File earlier = new File(CameraActivity.PHOTO_PATH);
        earlier.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(earlier)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The first camera is the screen's own TakePhotoActivity; the retake button then starts
        // the system capture action, which is cancelled as well.
        cancel(camera, "TakePhotoActivity");
        camera.findViewById(R.id.re_take_photo_btn).performClick();
        cancel(camera, MediaStore.ACTION_IMAGE_CAPTURE);
        camera.findViewById(R.id.commit_btn).performClick();
        // Committing after both cancels gives the no-photo toast right away, so the leftover file
        // was not sent.
        assertEquals("没有任何照片", ShadowToast.getTextOfLatestToast());
    }

    // J20 rules: outside the radius, outside every window, and a window that closes before the quiz
    @Test
    public void signRefusedOutsideRadiusOrWindow() throws Exception {
        Activity today = signScreen(3);
        // Placed a little away from 第一教学楼 and tapping that place, the map refuses with the
        // not-at-position toast.
        mapTap(today, 30.2711, 120.1212, "第一教学楼");
        waitFor(() -> "您当前不在签到位置".equals(ShadowToast.getTextOfLatestToast()));
        today.findViewById(R.id.signin_btn).performClick();
        Activity map = open(next(today));
        // Placed far from every place, the map finds nothing to list and says so.
        locate(map, 30.30, 120.20);
        waitFor(() -> "无法搜索到周围可签到位置".equals(ShadowToast.getTextOfLatestToast()));

        // A lesson forty minutes away is outside the window, and the button refuses at once
        // without a request.
        today = signScreen(40);
        today.findViewById(R.id.signin_btn).performClick();
        assertEquals("当前无可签到课程", ShadowToast.getTextOfLatestToast());

        today = signScreen(3);
        // The quiz intent is captured while the window is open; moving the begin time thirty
        // minutes back before building the quiz makes that screen find the window closed and
        // finish itself.
        Intent quiz = next(mapTap(today, 30.2713, 120.119, "第二教学楼"));
        lesson(CampusServer.running().data, 400203).addProperty("beginTime", time(-30));
        Activity closed = open(quiz);
        waitFor(() -> "当前不在签到时间内".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void signRefusedForALessonATeacherChanged() throws Exception {
        // Adds a record for lesson 400203 and student 1 whose status was set by another user; the
        // refusal toast names that user's updUserName.
        Activity today = signScreen(3, d -> d.getAsJsonArray("courseSigns").add(JsonParser.parseString(
                "{\"lessonId\":400203,\"stdId\":1,\"signStatus\":2,\"updUserId\":2011,\"updUserName\":\"王老师\"}")));
        today.findViewById(R.id.signin_btn).performClick();
        assertEquals("您该堂课的状态已经被王老师修改为迟到,不允许签到", ShadowToast.getTextOfLatestToast());
    }

    // J21
    @Test
    public void studentSeesOwnHistoryPerCourseAndLesson() throws Exception {
        Activity today = open(openMenu(login("student"), "课程签到"));
        today.findViewById(R.id.signin_record_btn).performClick();
        Activity sums = open(next(today));
        ListView list = list(sums, R.id.mLv);
        // Rows are found by their text rather than by position, so their order does not matter.
        int row = find(list, "高等数学");
        // texts joins each view's text with one space; the separators seen in the expected string
        // come from the row's own labels.
        assertEquals("高等数学 刘振华 应签到：2 已签到：1 |  迟到：0 |  早退：0 |  未签到：1 请假：0", texts(list, row, R.id.course_name, R.id.tec_name, R.id.should_sign_cnt,
                R.id.has_sign_cnt, R.id.late_cnt, R.id.leave_early_cnt, R.id.unsign_cnt, R.id.ask_leave_cnt));
        shadowOf(list).performItemClick(row);
        // The course's detail list has one row per lesson: one signed and one not signed.
        ListView lessons = list(open(next(sums)), R.id.mLv);
        assertEquals(2, lessons.getAdapter().getCount());
        assertTrue(all(lessons).contains("已签到"));
        assertTrue(all(lessons).contains("未签到"));
    }

    // J22
    @Test
    public void practiceSignUsesBundledQuestionsAndUploadsPhoto() throws Exception {
        MainActivity main = login("student");
        Activity map = open(openMenu(main, "模拟签到"));
        // Placed near the bundled practice places so the list shows at least one row.
        locate(map, 30.272, 120.1203);
        ListView places = list(map, R.id.lv);
        shadowOf(places).performItemClick(0);
        Activity quiz = open(next(map));
        TextView title = waitFor(() -> (TextView) quiz.findViewById(R.id.question_title));
        assertEquals("签到时需要打开手机的什么功能？", title.getText().toString());
        // The dialog shown before the three next presses is kept, so message waits for the one the
        // submit brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) quiz.findViewById(R.id.next_question).performClick();
        assertEquals("点击确定进入拍照签到，点击取消则取消本次签到", message(before));
        button(DialogInterface.BUTTON_POSITIVE);
        photo(open(next(quiz)));
        waitFor(() -> "图片上传成功，正在验证中……".equals(ShadowToast.getTextOfLatestToast()));
        // The practice upload is stored as the first entry of the server's signTests table with
        // the signed-in user's id.
        JsonObject test = CampusServer.running().data.getAsJsonArray("signTests").get(0).getAsJsonObject();
        assertEquals(1001, test.get("userId").getAsLong());
    }

    // J23
    @Test
    public void teacherSeesTodayAndCorrectsStatuses() throws Exception {
        // Adds a record for lesson 400103 and student 3 before the screens load, which the counts
        // below include.
        MainActivity main = login("teacher", d -> d.getAsJsonArray("courseSigns").add(
                JsonParser.parseString("{\"lessonId\":400103,\"stdId\":3,\"signStatus\":1,\"first\":-2,\"last\":1}")));
        Activity lessons = open(openMenu(main, "签到管理"));
        ListView list = list(lessons, R.id.mLv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("数据结构 软件1601,软件1602 5 1 0 4", texts(list, 0, R.id.mTv_curriculumname, R.id.mTv_class,
                R.id.mTv_should_sign, R.id.mTv_has_sign, R.id.mTv_late, R.id.mTv_not_sign));
        shadowOf(list).performItemClick(0);
        Activity classes = open(next(lessons));
        ListView perClass = list(classes, R.id.every_class_detail);
        assertEquals("软件1601 3 1 2", texts(perClass, 0, R.id.mTv_curriculumname, R.id.mTv_should_sign, R.id.mTv_has_sign, R.id.mTv_not_sign));
        shadowOf(perClass).performItemClick(0);
        Activity detail = open(next(classes));
        ExpandableListView groups = elv(detail);
        assertEquals("2", groupCount(groups, 0));
        // The set-leave button stays hidden until the bar's right item switches the screen into
        // edit mode.
        assertFalse(detail.findViewById(R.id.btn_set_ask_leave).isShown());
        detail.findViewById(R.id.action_bar_right_item).performClick();
        assertTrue(detail.findViewById(R.id.btn_set_ask_leave).isShown());
        // Checks child 0 of group 0, the student whose record is read at the end of this test.
        check(groups, 0, 0);
        detail.findViewById(R.id.btn_set_ask_leave).performClick();
        waitFor(() -> "更改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the change the screen puts a new ExpandableListView under the same id, so the wait
        // is for an instance other than the old one.
        ExpandableListView after = waitFor(() -> {
            ExpandableListView g = (ExpandableListView) detail.findViewById(R.id.elv_sign_detail_list);
            return g != groups ? g : null;
        });
        // The checked student left group 0 (2 to 1) and now stands alone in group 4, matching
        // signStatus 4 on the server.
        assertEquals("1", groupCount(after, 0));
        assertEquals("1", groupCount(after, 4));
        JsonObject rec = record(1, "数据结构", "第3次课");
        assertEquals(4, rec.get("signStatus").getAsInt());
        assertEquals(2011, rec.get("updUserId").getAsLong());
    }

    @Test
    public void aPullToRefreshDropsTheStudentsChosenBefore() throws Exception {
        Activity lessons = open(openMenu(login("teacher"), "签到管理"));
        shadowOf(list(lessons, R.id.mLv)).performItemClick(0);
        Activity classes = open(next(lessons));
        shadowOf(list(classes, R.id.every_class_detail)).performItemClick(0);
        Activity detail = open(next(classes));
        ExpandableListView groups = elv(detail);
        detail.findViewById(R.id.action_bar_right_item).performClick();
        check(groups, 0, 0);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh stands for a pull-down gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(detail.findViewById(R.id.pull_down_refresh_srl))).onRefresh();
        ExpandableListView after = waitFor(() -> {
            ExpandableListView g = (ExpandableListView) detail.findViewById(R.id.elv_sign_detail_list);
            return g != groups ? g : null;
        });
        detail.findViewById(R.id.action_bar_right_item).performClick();
        // Only child 1 is checked in the refreshed list; child 0 was checked before the refresh.
        check(after, 0, 1);
        detail.findViewById(R.id.btn_set_ask_leave).performClick();
        waitFor(() -> "更改成功".equals(ShadowToast.getTextOfLatestToast()));
        ExpandableListView changed = waitFor(() -> {
            ExpandableListView g = (ExpandableListView) detail.findViewById(R.id.elv_sign_detail_list);
            return g != after ? g : null;
        });
        // One student in group 4 and student 1 still at status 0 show that the choice made before
        // the refresh was not sent.
        assertEquals("1", groupCount(changed, 4));
        assertEquals(0, record(1, "数据结构", "第3次课").get("signStatus").getAsInt());
    }

    // J24
    @Test
    public void teacherHistoryByLessonClassAndStudentWithSingleCorrection() throws Exception {
        // past removes today from every timetable entry, so the history counts do not depend on
        // the hour the test runs.
        Activity today = open(openMenu(login("teacher", CourseSignTest::past), "签到管理"));
        // Waits for the today list's adapter before opening the history screen from the bar's
        // right item.
        waitFor(() -> ((ListView) today.findViewById(R.id.mLv)).getAdapter());
        today.findViewById(R.id.action_bar_right_item).performClick();
        Activity ranges = open(next(today));
        ListView list = list(ranges, R.id.mLv);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(find(list, "软件1601,软件1602"));
        Activity range = open(next(ranges));
        ListView numbers = list(range, R.id.mLv);
        assertEquals(2, numbers.getAdapter().getCount());
        // Opens the second of the two numbered lessons of that class range.
        shadowOf(numbers).performItemClick(1);
        Activity lesson = open(next(range));
        ExpandableListView groups = elv(lesson);
        assertEquals("1 3 0 1 0", groupCount(groups, 0) + " " + groupCount(groups, 1) + " " + groupCount(groups, 2) + " "
                + groupCount(groups, 3) + " " + groupCount(groups, 4));
        // As in today's view, the correction button shows only after the right item switches on
        // edit mode.
        assertFalse(lesson.findViewById(R.id.btn_set_has_sign).isShown());
        lesson.findViewById(R.id.action_bar_right_item).performClick();
        assertTrue(lesson.findViewById(R.id.btn_set_has_sign).isShown());

        ((android.support.v4.view.ViewPager) range.findViewById(R.id.history_activity_view_pager)).setCurrentItem(1);
        // The per-class list on page 1 is found by scanning every ListView in the window for one
        // with rows, other than page 0's list.
        ListView perClass = waitFor(() -> {
            for (ListView l : views(range, ListView.class)) if (l != numbers && l.getAdapter() != null && l.getAdapter().getCount() > 0) return l;
            return null;
        });
        shadowOf(perClass).performItemClick(find(perClass, "软件1601"));
        Activity students = open(next(range));
        ListView stds = list(students, R.id.mLv);
        shadowOf(stds).performItemClick(find(stds, "张伟"));
        Activity one = open(next(students));
        ListView rows = list(one, R.id.mLv);
        assertEquals("未签到 早退", texts(rows, 0, R.id.tv_sign_state) + " " + texts(rows, 1, R.id.tv_sign_state));
        // Uses the laid-out child rather than a freshly built row, so the checkbox click reaches
        // the listener the screen attached; waitFor holds until layout gives a child.
        waitFor(() -> rows.getChildAt(0)).findViewById(R.id.cb_edit_item).performClick();
        // The checkbox opens a popup found through DormSignTest.popup; its ask-leave action sends
        // the single correction.
        DormSignTest.popup().findViewById(R.id.set_ask_leave_sign).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, record(4, "数据结构", "第1次课").get("signStatus").getAsInt());
    }

    // J25
    @Test
    public void instructorSeesTodayOfOwnClasses() throws Exception {
        // Adds a record for lesson 400203 and student 4 before the screens load, so it shows in
        // the class and student counts.
        MainActivity main = login("instructor", d -> d.getAsJsonArray("courseSigns").add(
                JsonParser.parseString("{\"lessonId\":400203,\"stdId\":4,\"signStatus\":2,\"first\":5,\"last\":0}")));
        Activity classes = open(openMenu(main, "今日签到"));
        ListView list = list(classes, R.id.mLv);
        int row = find(list, "软件1601");
        // COUNTS lists the six count fields in the order the expected string gives them.
        assertEquals("6 0 0 1 0 5", texts(list, row, COUNTS));
        shadowOf(list).performItemClick(row);
        Activity students = open(next(classes));
        ListView stds = list(students, R.id.mLv);
        row = find(stds, "张伟");
        assertEquals("2 0 0 1 0 1", texts(stds, row, COUNTS));
        shadowOf(stds).performItemClick(row);
        Activity detail = open(next(students));
        ExpandableListView groups = elv(detail);
        // The student's lessons fall into groups 0 and 2, one lesson each.
        assertEquals("1 1", groupCount(groups, 0) + " " + groupCount(groups, 2));
    }

    // J26
    @Test
    public void instructorHistoryPerClassStudentAndCourse() throws Exception {
        Activity today = open(openMenu(login("instructor", CourseSignTest::past), "今日签到"));
        waitFor(() -> ((ListView) today.findViewById(R.id.mLv)).getAdapter());
        today.findViewById(R.id.action_bar_right_item).performClick();
        Activity classes = open(next(today));
        ListView list = list(classes, R.id.simple_lv);
        shadowOf(list).performItemClick(find(list, "软件1601"));
        Activity students = open(next(classes));
        ListView stds = list(students, R.id.simple_lv);
        int row = find(stds, "李明");
        assertEquals("李明 6 4 0 1 0 1", texts(stds, row, R.id.mTv_curriculumname, R.id.mTv_should_sign, R.id.mTv_has_sign,
                R.id.mTv_ask_leave, R.id.mTv_late, R.id.mTv_leave_early, R.id.mTv_not_sign));
        // With no ids texts returns every text in the row, labels included, so this checks the
        // labelled form of the same counts.
        assertTrue(texts(stds, row).endsWith("李明 应签到: 6 已签到: 4 请假: 0 迟到: 1 早退: 0 未签到: 1"));
        shadowOf(stds).performItemClick(row);
        Activity courses = open(next(students));
        ListView sums = list(courses, R.id.simple_lv);
        row = find(sums, "操作系统");
        assertEquals("2 1 1", texts(sums, row, R.id.mTv_should_sign, R.id.mTv_has_sign, R.id.mTv_late));
        shadowOf(sums).performItemClick(row);
        ListView lessons = list(open(next(courses)), R.id.simple_lv);
        // Row 0 of the lesson list is a header naming the lesson's teacher; lesson states start at
        // row 1.
        assertEquals("授课老师：王建国", texts(lessons, 0));
        assertEquals("已签到 迟到", texts(lessons, 1, R.id.tv_student_name) + " " + texts(lessons, 2, R.id.tv_student_name));
    }

    // J27
    @Test
    public void leaderDrillsDownFromSchoolToAStudentsLessons() throws Exception {
        // Adds an ask-leave record for student 400001 in lesson 400103, changed by user 2012, so
        // the school totals show one leave.
        MainActivity main = login("leader", d -> d.getAsJsonArray("courseSigns").add(
                JsonParser.parseString("{\"lessonId\":400103,\"stdId\":400001,\"signStatus\":4,\"updUserId\":2012}")));
        Activity all = open(openMenu(main, "签到统计"));
        TextView should = (TextView) all.findViewById(R.id.today_sign_status_barchart_activity_shouldsign_purson_tv);
        // Waits until the should-sign total reaches 9, which also means the statistics have
        // loaded.
        waitFor(() -> should.getText().toString().equals("9"));
        assertEquals("1", ((TextView) all.findViewById(R.id.today_sign_status_barchart_activity_askleave_purson_tv)).getText().toString());
        assertTrue(all.findViewById(R.id.unsign_anim).getHeight() > 0); // the bar that grows by the share is drawn
        all.findViewById(R.id.today_sign_status_barchart_activity_detail_tv).performClick();
        // Held in a one-element array so the waitFor lambda can read the current level while the
        // loop replaces it.
        Activity[] level = {open(next(all))};
        for (String name : new String[]{"计算机学院", "2016", "软件工程", "软件1602", "刘洋"}) {
            ExpandableListView groups = waitFor(() -> expanded(level[0]));
            int g = findGroup(groups, name);
            if (name.equals("计算机学院")) assertEquals("应签到: 9 已签到: 0 请假: 1 迟到: 0 早退: 0 未签到: 8", all(groups.getExpandableListAdapter().getChildView(g, 0, true, null, groups)));
            groups.expandGroup(g);
            // With no earlier group expanded, flat position g + 1 is the first child of group g,
            // whose click opens the next level.
            shadowOf(groups).performItemClick(g + 1);
            level[0] = open(next(level[0]));
        }
        Activity detail = level[0];
        ExpandableListView courses = elv(detail);
        assertEquals("1", groupCount(courses, 4));
    }

    // J28, with the report counts of the known records
    @Test
    public void leaderHistoryWithFilterCountsTheKnownRecords() throws Exception {
        MainActivity main = login("leader", CourseSignTest::past);
        Activity all = open(openMenu(main, "签到统计"));
        all.findViewById(R.id.action_bar_right_item).performClick();
        Activity filter = open(next(all));
        // A begin date twenty days back, in the filter's own date format, written straight into
        // its text view.
        String from = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 20 * 86400000L));
        ((TextView) filter.findViewById(R.id.begin_time_tv)).setText(from);
        // The academy chooser shows its default text once the filter's options have loaded.
        waitFor(() -> "全部".equals(((TextView) filter.findViewById(R.id.choose_academy_tv)).getText().toString()));
        filter.findViewById(R.id.action_bar_right_item).performClick();
        Activity academies = open(next(filter));
        ExpandableListView groups = waitFor(() -> expanded(academies));
        // Both academies' totals come from the records the data file holds, since past leaves no
        // lesson today.
        assertEquals("应签到: 23 已签到: 14 请假: 2 迟到: 2 早退: 1 未签到: 4", all(groups.getExpandableListAdapter().getChildView(findGroup(groups, "计算机学院"), 0, true, null, groups)));
        assertEquals("应签到: 2 已签到: 1 请假: 0 迟到: 1 早退: 0 未签到: 0", all(groups.getExpandableListAdapter().getChildView(findGroup(groups, "经济管理学院"), 0, true, null, groups)));
        for (int id : new int[]{R.id.choose_academy_ly, R.id.choose_grade_ly, R.id.choose_major_ly, R.id.choose_class_ly}) {
            filter.findViewById(id).performClick();
            // Each chooser opens a dialog whose wheel sits on a white background; item 1 is picked
            // and confirmed.
            assertEquals(Color.WHITE, ((ColorDrawable) ((View) ShadowDialog.getLatestDialog().findViewById(R.id.simple_wv).getParent()).getBackground()).getColor());
            ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.simple_wv)).setCurrentItem(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        }
        assertEquals("软件工程 软件1601", ((TextView) filter.findViewById(R.id.choose_major_tv)).getText() + " " + ((TextView) filter.findViewById(R.id.choose_class_tv)).getText());
        filter.findViewById(R.id.action_bar_right_item).performClick();
        // Searching with the chosen filters starts the per-student history screen.
        assertTrue(next(filter).getComponent().getClassName().endsWith("HistoryStdSumActivity"));
    }

    // ---- helpers ----

    static final int[] COUNTS = {R.id.should_sign_content, R.id.already_sign_content, R.id.ask_leave_content, R.id.late_content,
            R.id.leave_early_content, R.id.not_sign_content};

    /** The student's sign screen with 操作系统 beginning in the given minutes (today's other lessons removed). */
    static Activity signScreen(int beginInMinutes) throws Exception {
        // Same as the next method with a setUp that changes nothing.
        return signScreen(beginInMinutes, d -> { });
    }

    /**
     * setUp runs first and past then strips today (day 0) from every timetable entry, so only
     * entry 4002 gets today back, beginning at now plus beginInMinutes and ending 95 minutes after
     * that; signScreen(3) at 10:00 gives 10:03 to 11:38.
     */
    static Activity signScreen(int beginInMinutes, java.util.function.Consumer<JsonObject> setUp) throws Exception {
        MainActivity main = login("student", d -> {
            setUp.accept(d);
            past(d);
            for (JsonElement e : d.getAsJsonArray("timetable")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("ttId").getAsInt() == 4002) {
                    t.getAsJsonArray("days").add(0);
                    t.addProperty("begin", time(beginInMinutes));
                    t.addProperty("end", time(beginInMinutes + 95));
                }
            }
        });
        Activity today = open(openMenu(main, "课程签到"));
        // The today list's adapter is set once the screen has loaded the day's lessons.
        waitFor(() -> ((ListView) today.findViewById(R.id.today_signin_record_lv)).getAdapter() != null);
        return today;
    }

    /** Timetable without lessons today, so history counts don't depend on the hour. */
    static void past(JsonObject d) {
        // Rebuilds each entry's days array without 0 rather than removing from the array while
        // iterating it.
        for (JsonElement e : d.getAsJsonArray("timetable")) {
            JsonArray days = e.getAsJsonObject().getAsJsonArray("days"), kept = new JsonArray();
            for (JsonElement day : days) if (day.getAsInt() != 0) kept.add(day);
            e.getAsJsonObject().add("days", kept);
        }
    }

    /**
     * Formats now plus the minutes in the default time zone; 60000L keeps the product in long
     * arithmetic, and time(-60) gives one hour ago.
     */
    static String time(int minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    static JsonObject lesson(JsonObject d, long lessonId) {
        // Linear scan by lessonId; gives null when no lesson has that id.
        for (JsonElement e : d.getAsJsonArray("courseLessons")) if (e.getAsJsonObject().get("lessonId").getAsLong() == lessonId) return e.getAsJsonObject();
        return null;
    }

    /** The server's record of a student for a course's lesson (the last one, or the one named "第N次课"). */
    static JsonObject record(long stdId, String courseName, String... num) {
        // Course names map to ids by hand: any name other than the first two maps to 503.
        JsonObject d = CampusServer.running().data, found = null;
        long courseId = courseName.equals("数据结构") ? 501 : courseName.equals("操作系统") ? 502 : 503;
        for (JsonElement e : d.getAsJsonArray("courseSigns")) {
            JsonObject r = e.getAsJsonObject(), l = lesson(d, r.get("lessonId").getAsLong());
            // Every match overwrites found, so the last matching record wins; a num of "第3次课"
            // selects only lessons whose tchCourseNumId is 3.
            if (r.get("stdId").getAsLong() == stdId && l.get("courseId").getAsLong() == courseId
                    && (num.length == 0 || num[0].equals("第" + l.get("tchCourseNumId").getAsInt() + "次课"))) found = r;
        }
        return found;
    }

    /** Taps the sign button, places the device and taps the named place of the map's list; gives the map. */
    static Activity mapTap(Activity today, double lat, double lng, String place) throws Exception {
        today.findViewById(R.id.signin_btn).performClick();
        Activity map = open(next(today));
        locate(map, lat, lng);
        ListView places = list(map, R.id.lv);
        shadowOf(places).performItemClick(find(places, place));
        return map;
    }

    static void locate(Activity map, double lat, double lng) {
        // Camera and storage are granted here as well, so the quiz and camera screens met later in
        // the same flow run without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Runs Dexter's permission screen if the map left a request pending, before the locate
        // button is pressed.
        permissionScreen();
        // This button makes the map read the last-known fix set above.
        map.findViewById(R.id.click_position).performClick();
    }

    /** Answers the quiz's questions, right or wrong, from the server's answers, and submits. */
    static Dialog answer(Activity quiz, boolean right) {
        // Waits until the first question shows, since the questions arrive from the server.
        TextView first = waitFor(() -> (TextView) quiz.findViewById(R.id.question_title));
        ViewGroup pager = (ViewGroup) quiz.findViewById(R.id.question_viewpager);
        // Goes over the pager's child pages and matches each to a server question by its title
        // text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String title = ((TextView) page.findViewById(R.id.question_title)).getText().toString();
            for (JsonElement e : CampusServer.running().data.getAsJsonArray("signQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (!q.get("questionTitle").getAsString().equals(title)) continue;
                // The answer field holds comma-separated option ids, and option k on screen is
                // taken as entry k of optionList.
                List<String> ids = java.util.Arrays.asList(q.get("answer").getAsString().split(","));
                ViewGroup options = (ViewGroup) page.findViewById(R.id.vg_answer_list);
                for (int k = 0; k < options.getChildCount(); k++) {
                    String optionId = q.getAsJsonArray("optionList").get(k).getAsJsonObject().get("optionId").getAsString();
                    // right checks exactly the correct options; wrong checks only the incorrect
                    // ones, so with options 1, 2, 3 and answer "2" it checks 1 and 3.
                    if (ids.contains(optionId) == right) ((CompoundButton) options.getChildAt(k)).setChecked(true);
                }
            }
        }
        // Captured before submitting, so message can wait for a dialog that is newer than this
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Three presses of next step past the questions and submit the answers.
        for (int i = 0; i < 3; i++) quiz.findViewById(R.id.next_question).performClick();
        assertTrue(first.getText().length() > 0);
        return before;
    }

    /** Takes the photo through the camera screen's own result path and commits it. */
    static void photo(Activity camera) throws Exception {
        permissionScreen();
        // The permission screen is run on every poll because the camera request may only follow a
        // permission request; the wait ends at the startActivityForResult aimed at
        // TakePhotoActivity.
        ShadowActivity.IntentForResult shot = waitFor(() -> {
            permissionScreen();
            ShadowActivity.IntentForResult r = shadowOf(camera).getNextStartedActivityForResult();
            return r != null && r.intent.getComponent().getClassName().endsWith("TakePhotoActivity") ? r : null;
        });
        // The picture must exist at PHOTO_PATH before RESULT_OK is delivered, so it is written
        // first.
        File file = new File(CameraActivity.PHOTO_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivers the result for the recorded intent, which routes it to onActivityResult with
        // its request code.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        camera.findViewById(R.id.commit_btn).performClick();
    }

    /** Backs out of the camera that the camera screen started (named by its class or action). */
    static void cancel(Activity camera, String screen) {
        // Matches on the intent's string form, so the screen can be given as a class name or as an
        // action.
        ShadowActivity.IntentForResult shot = waitFor(() -> {
            permissionScreen();
            ShadowActivity.IntentForResult r = shadowOf(camera).getNextStartedActivityForResult();
            return r != null && r.intent.toString().contains(screen) ? r : null;
        });
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
    }

    /** The message of the first dialog shown after the given one. */
    static String message(Dialog before) {
        // Waits for an AlertDialog other than the one given and reads its standard message view.
        Dialog d = waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? ShadowDialog.getLatestDialog() : null);
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses a button of the latest dialog, which must be an AlertDialog.
     */
    static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /**
     * Loads the activity class by the intent's component name; an unknown class name becomes an
     * IllegalStateException.
     */
    static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list of that id once it shows rows. */
    static ListView list(Activity a, int id) {
        // Looks the view up again on each poll, so it also works on screens that set their layout
        // after loading.
        return waitFor(() -> {
            ListView l = (ListView) a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
    }

    /** The statistics list of a SimpleExpandableListActivity once shown (its first load is posted 1.5 s late). */
    static ExpandableListView expanded(Activity a) {
        // Each poll moves the looper clock 100 ms ahead, so a post delayed by 1.5 s comes due
        // after 1500 / 100 = 15 polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ExpandableListView l = (ExpandableListView) a.findViewById(R.id.simple_ex_lv);
        // Only a visible list with an adapter counts as shown.
        return l != null && l.getVisibility() == View.VISIBLE && l.getExpandableListAdapter() != null ? l : null;
    }

    static ExpandableListView elv(Activity a) {
        // Polls until the detail list exists and has its adapter.
        return waitFor(() -> {
            ExpandableListView l = (ExpandableListView) a.findViewById(R.id.elv_sign_detail_list);
            return l != null && l.getExpandableListAdapter() != null ? l : null;
        });
    }

    static int find(ListView list, String text) {
        // Gives the first row whose joined text contains the string, so "软件1601" also matches a
        // row reading "软件1601,软件1602" when that row comes first; with no match it fails listing
        // every row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (texts(list, i).contains(text)) return i;
        throw new AssertionError("no row " + text + " in " + all(list));
    }

    static int findGroup(ExpandableListView list, String text) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Builds each group view collapsed, from the adapter, and matches on its joined text.
        for (int i = 0; i < a.getGroupCount(); i++) if (all(a.getGroupView(i, false, null, list)).contains(text)) return i;
        throw new AssertionError("no group " + text);
    }

    static String groupCount(ExpandableListView list, int group) {
        // Returned as a String so several counts can be joined and compared in one assertion.
        return String.valueOf(list.getExpandableListAdapter().getChildrenCount(group));
    }

    static void check(ExpandableListView list, int group, int child) {
        // Checks the checkbox of a freshly built child view, so the screen learns of it only
        // through what the adapter wired to that view.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        ((CheckBox) row.findViewById(R.id.cb_check_student)).setChecked(true);
    }

    /** The texts of a row's views of those ids (all its texts when no id is given), space-separated. */
    static String texts(ListView list, int row, int... ids) {
        // The row is built fresh from the adapter, as in rowText of the notice tests.
        View v = list.getAdapter().getView(row, null, list);
        if (ids.length == 0) return all(v);
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    static String all(ListView list) {
        StringBuilder b = new StringBuilder();
        // One line per row, used to list every row when find fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list, i)).append('\n');
        return b.toString();
    }

    /**
     * Walks the tree depth-first; any TextView (buttons and checkboxes included) gives its text,
     * empty texts are skipped, and the rest are joined by single spaces.
     */
    static String all(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = all(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) b.append(b.length() > 0 ? " " : "").append(t);
            }
        }
        return b.toString();
    }

    /**
     * Collects from the window's decor view, so views inside the action bar are found as well.
     */
    static <T extends View> List<T> views(Activity a, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), type, found);
        return found;
    }

    static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        // A matching ViewGroup is added and also searched, so nested matches come after their
        // parent.
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
    }
}
