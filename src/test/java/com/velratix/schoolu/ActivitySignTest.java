/*
 * Robolectric tests of activity sign-in for a student and an instructor: enrolling and
 * withdrawing, signing in by map place and quiz, time-window refusals, history, enrolment lists
 * and cancelling an activity. They navigate from the menu entry 活动签到 with helpers shared from
 * DormSignTest. Results are checked in the running CampusServer's JSON (enrolments, roles,
 * activities) and in the message cards the sign-in and cancel produce. Two local helpers open an
 * activity's detail from the right tab list or find a view by its exact text, and enrolment reads
 * the student's record for an activity.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.login;
import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.waitFor;
import static com.velratix.schoolu.DormSignTest.all;
import static com.velratix.schoolu.DormSignTest.answer;
import static com.velratix.schoolu.DormSignTest.button;
import static com.velratix.schoolu.DormSignTest.card;
import static com.velratix.schoolu.DormSignTest.find;
import static com.velratix.schoolu.DormSignTest.list;
import static com.velratix.schoolu.DormSignTest.lists;
import static com.velratix.schoolu.DormSignTest.open;
import static com.velratix.schoolu.DormSignTest.right;
import static com.velratix.schoolu.DormSignTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.activitysignin.student.ActAnswerQuertionActivity;
import com.velratix.schoolu.message.activitymessage.ActivityCancelMessage;
import com.velratix.schoolu.message.activitymessage.ActivitySignResultMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignTest {

    // J33, and the rule: one enrolment per activity
    @Test
    public void studentEnrolsOnceInAnActivityAndWithdraws() throws Exception {
        Activity tabs = open(openMenu(login("student"), "活动签到"));
        Activity detail = detail(tabs, "读书分享会", "");
        // The sign-up area of the detail opens the list of roles for the activity.
        Activity roles = open(tap(detail.findViewById(R.id.ly_sign_up_detail), detail));
        ListView rows = list(roles, R.id.simple_lv);
        // Builds the row of role 参与者 from the adapter and takes its enroll button; the same view
        // is checked again after the result comes back.
        View enroll = rows.getAdapter().getView(find(rows, "参与者"), null, rows).findViewById(R.id.enroll);
        Intent signUp = tap(enroll, roles);
        Activity form = open(signUp);
        ((EditText) form.findViewById(R.id.edit_text_et)).setText("热爱阅读");
        right(form).performClick();
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the resume text typed in the form on the student's enrolment.
        assertEquals("热爱阅读", enrolment(330002).get("stdResume").getAsString());
        // Delivering RESULT_OK for the sign-up intent to the roles screen makes the same button
        // read 取消报名.
        shadowOf(roles).receiveResult(signUp, Activity.RESULT_OK, null);
        assertEquals("取消报名", ((TextView) enroll).getText().toString());

        // Enrolling in a second role of the same activity is refused, and the enrolment keeps role
        // 330201.
        Activity again = open(tap(rows.getAdapter().getView(find(rows, "分享人"), null, rows).findViewById(R.id.enroll), roles));
        right(again).performClick();
        waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(330201, enrolment(330002).get("actRoleId").getAsLong());

        // Changes the role's limit under the server's monitor, then reopens the detail so the
        // roles list is rebuilt from the changed data; withdrawing must still work there.
        synchronized (CampusServer.running()) {
            CampusServer.running().find("actRoles", "actRoleId", 330201).addProperty("limitNum", 1);
        }
        Activity reopened = detail(tabs, "读书分享会", "");
        Activity fresh = open(tap(reopened.findViewById(R.id.ly_sign_up_detail), reopened));
        ListView freshRows = list(fresh, R.id.simple_lv);
        enroll = freshRows.getAdapter().getView(find(freshRows, "参与者"), null, freshRows).findViewById(R.id.enroll);
        enroll.performClick();
        waitFor(() -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing removes the enrolment on the server and resets the label to 报名.
        assertNull(enrolment(330002));
        assertEquals("报名", ((TextView) enroll).getText().toString());
    }

    @Test
    public void studentSignsInToAnActivityByRoleMapAndQuiz() throws Exception {
        Activity tabs = open(openMenu(login("student"), "活动签到"));
        // notShown picks the tab whose list lacks 读书分享会.
        Activity detail = detail(tabs, "校园歌手大赛", "读书分享会");
        right(detail).performClick();
        // Confirms the dialog that the sign-in button opens.
        button(DialogInterface.BUTTON_POSITIVE);
        Activity map = open(next(detail));
        // Sets the device location before a place is chosen from the map's list.
        DormSignTest.locate(map, 30.2718, 120.123);
        ListView places = list(map, R.id.lv);
        shadowOf(places).performItemClick(find(places, "体育馆"));
        Activity quiz = open(next(map));
        answer(quiz, true);
        View page = ((ViewGroup) quiz.findViewById(R.id.question_viewpager)).getChildAt(0);
        // Checks the layout order on the first quiz page: the title sits above the answer list.
        assertTrue(page.findViewById(R.id.question_title).getTop() < page.findViewById(R.id.vg_answer_list).getTop());
        waitFor(quiz::isFinishing);
        // A first sign-in time on the enrolment shows the server recorded the sign-in.
        assertTrue(enrolment(330001).has("firstSignTime"));
        // The result card found under 2012 reports success and names the activity.
        ActivitySignResultMessage card = waitFor(() -> card("2012", ActivitySignResultMessage.class));
        assertTrue(card.getRequest().isIsSuccess());
        assertEquals("校园歌手大赛", card.getRequest().getStdSignDetail().getActivityName());
    }

    // J34 rules: before its window the app refuses, and so does the server
    @Test
    public void signInIsRefusedOutsideItsWindow() throws Exception {
        Activity tabs = open(openMenu(login("student"), "活动签到"));
        Activity detail = detail(tabs, "志愿者培训", "读书分享会");
        right(detail).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // The app itself refuses with 签到尚未开始 before any map or quiz opens.
        waitFor(() -> "签到尚未开始".equals(ShadowToast.getTextOfLatestToast()));

        // Starts the quiz screen directly with a role id and sign type, skipping the app's own
        // check, so the server's refusal is exercised.
        Intent quiz = new Intent(RuntimeEnvironment.getApplication(), ActAnswerQuertionActivity.class)
                .putExtra("act_role_id", 330401L).putExtra("sign_type", 1);
        Activity refused = open(quiz);
        waitFor(() -> "不在签到时间内".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isFinishing());
        assertFalse(enrolment(330004).has("firstSignTime"));
    }

    @Test
    public void studentSeesActivityHistory() throws Exception {
        Activity tabs = open(openMenu(login("student"), "活动签到"));
        // The right-hand control of the tab screen opens the history list.
        Activity history = open(tap(right(tabs), tabs));
        ListView rows = list(history, R.id.mLv);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(all(rows).contains("秋季运动会"));
        for (JsonElement a : CampusServer.running().data.getAsJsonArray("activities")) {
            JsonObject o = a.getAsJsonObject();
            // Each matching activity's stored beginTime, cut to its first 16 characters, must
            // appear in the history rows.
            if (o.get("activityName").getAsString().equals("秋季运动会")) assertTrue(all(rows).contains(o.get("beginTime").getAsString().substring(0, 16)));
        }
    }

    @Test
    public void staffBrowsesActivitiesAndEnrolmentLists() throws Exception {
        Activity tabs = open(openMenu(login("instructor"), "活动签到"));
        Activity detail = detail(tabs, "校园歌手大赛", "");
        // Collapses runs of spaces so the spacing between labels and values in the layout does not
        // matter.
        String shown = all((View) detail.findViewById(android.R.id.content)).replaceAll(" +", " ");
        assertTrue(shown, shown.contains("主办单位： 计算机学院") && shown.contains("活动地点： 体育馆主馆 活动类型： 文艺 活动级别： 校级 负责人： 陈静 负责人电话： 13600000012"));
        View signUp = detail.findViewById(R.id.ly_sign_up_detail);
        // Staff see the sign-up area too, laid out with a non-zero height.
        assertTrue(all(signUp).contains("参加详情") && signUp.getHeight() > 0);
        Activity roles = open(tap(signUp, detail));
        ListView rows = list(roles, R.id.simple_lv);
        assertTrue(all(rows).contains("已有2人报名"));
        // For staff, a role row's enroll button opens the list of enrolled students instead of
        // enrolling.
        Activity enrolled = open(tap(rows.getAdapter().getView(find(rows, "观众"), null, rows).findViewById(R.id.enroll), roles));
        ListView students = list(enrolled, R.id.simple_lv);
        assertEquals(2, students.getAdapter().getCount());
        assertTrue(all(students).contains("李明"));
        assertTrue(all(students).contains("王芳"));
    }

    @Test
    public void staffCancelsAnActivityAndItLeavesTheStudentsLists() throws Exception {
        Activity tabs = open(openMenu(login("instructor"), "活动签到"));
        Activity detail = detail(tabs, "校园歌手大赛", "志愿者培训");
        // Waits for the right button, as it becomes visible only after the detail is shown.
        waitFor(() -> right(detail).getVisibility() == View.VISIBLE);
        right(detail).performClick();
        // Finds the 撤销 entry by its text in the dialog's view tree and taps it to get the cancel
        // form's intent.
        Intent cancel = tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤销"), detail);
        Activity form = open(cancel);
        ((EditText) form.findViewById(R.id.edit_text_et)).setText("场地维修");
        right(form).performClick();
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returning RESULT_OK for the form closes the detail.
        shadowOf(detail).receiveResult(cancel, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // The cancel card sent to ry1003 carries status 已撤销.
        ActivityCancelMessage card = new ActivityCancelMessage(LeaveTest.card("ry1003", "XY:ActivityCancelMsg"));
        assertEquals("已撤销", card.getRequest().getActivityDetail().getActStatusName());

        // Carries the server's current activities, including the cancelled one, into the student's
        // run.
        JsonElement activities = CampusServer.running().data.get("activities");
        Activity student = open(openMenu(login("student", d -> d.add("activities", activities)), "活动签到"));
        // Waits for the list showing 读书分享会; the cancelled activity must be absent from it.
        ListView shown = waitFor(() -> {
            for (ListView l : lists(student.getWindow().getDecorView())) if (l.getAdapter() != null && all(l).contains("读书分享会")) return l;
            return null;
        });
        assertFalse(all(shown).contains("校园歌手大赛"));
    }

    /** Opens the detail of the activity of that name from the tab list that does not show the other name. */
    static Activity detail(Activity tabs, String name, String notShown) {
        // Searches every list in the tab window; an empty notShown turns the exclusion off.
        ListView rows = waitFor(() -> {
            for (ListView l : lists(tabs.getWindow().getDecorView())) {
                if (l.getAdapter() != null && all(l).contains(name) && (notShown.isEmpty() || !all(l).contains(notShown))) return l;
            }
            return null;
        });
        shadowOf(rows).performItemClick(find(rows, name));
        Activity detail = open(next(tabs));
        // Waits until the detail shows the name, so callers get a filled page.
        waitFor(() -> all((View) detail.findViewById(R.id.tv_act_name)).contains(name));
        return detail;
    }

    static View text(View root, String text) {
        // Depth-first search in child order that returns the first TextView whose text equals the
        // given one exactly, or null; buttons count, being TextViews.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The student 李明's enrolment in the activity, or null. */
    static JsonObject enrolment(long activityId) {
        // stdId 1 marks the student, and only the first match is returned.
        for (JsonElement e : CampusServer.running().where("actEnrolls", "activityId", activityId)) {
            if (e.getAsJsonObject().get("stdId").getAsLong() == 1) return e.getAsJsonObject();
        }
        return null;
    }
}
