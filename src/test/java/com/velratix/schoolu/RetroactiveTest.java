/*
 * Robolectric tests for requests to retroactively sign a missed lesson or dorm check. A student
 * files a request, a teacher or instructor agrees to or refuses it, and a repeated request or
 * repeated decision is turned away. Each test drives screens through AppRun and the LeaveTest
 * helpers, then waits for the result toast. It then checks the CampusServer sign records and the
 * IM card sent to the other side. The student with stdId 3 owns the lesson and dorm records that
 * lessonSign and dormSign return.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.login;
import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.waitFor;
import static com.velratix.schoolu.LeaveTest.card;
import static com.velratix.schoolu.LeaveTest.open;
import static com.velratix.schoolu.LeaveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.retroactive.leader.course.CourseRectroactiveDealActivity;
import com.velratix.schoolu.activity.retroactive.std.AskRetroactiveActivity;
import com.velratix.schoolu.message.RetroactiveCourseMessage;
import com.velratix.schoolu.message.RetroactiveDormMessage;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class RetroactiveTest {

    @Test
    public void studentAsksForAMissedLessonAndSeesTheRequestInTheHistory() throws Exception {
        Activity list = open(openMenu(login("student"), "补签"));
        ListView rows = waitFor(() -> {
            ListView lv = (ListView) list.findViewById(R.id.lvRetroactiveList);
            return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
        // Kept so the list can later be expected to lose exactly one row once the request is
        // filed.
        int missed = rows.getAdapter().getCount();
        // Row 0 must be a lesson marked with one of the three absence statuses.
        assertTrue(Arrays.asList("未签到", "迟到", "早退").contains(text(rows.getAdapter().getView(0, null, rows), R.id.tvRetroactiveReason)));
        // The ask button is clicked on a row view built by the adapter; the screen it starts is
        // read back with next.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnAskRetroactive).performClick();
        ask(next(list), "生病去医院了");
        waitFor(() -> "补签申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        rows(list, R.id.lvRetroactiveList, missed - 1);

        // The teacher's token is found by joining the new request to its lesson, then the lesson's
        // tchId to users with userType 2; if several match, the last one wins.
        JsonObject req = LeaveTest.last("courseSignReqs");
        JsonObject lesson = record("courseLessons", "lessonId", req.get("lessonId").getAsLong());
        String teacher = null;
        for (JsonElement u : CampusServer.running().where("users", "joinId", lesson.get("tchId").getAsLong())) {
            if (u.getAsJsonObject().get("userType").getAsInt() == 2) teacher = u.getAsJsonObject().get("ryToken").getAsString();
        }
        CourseSignReqDetail.CourseSignReqDetailBean card = new RetroactiveCourseMessage(card(teacher, "XY:CourseSignReqMsg")).getRequest().getCourseSignReqDetail();
        assertEquals("李明", card.getStdName());
        assertEquals("生病去医院了", card.getReqReason());
        // The history screen must list the new request as awaiting review.
        list.findViewById(R.id.tvRetroactiveHistory).performClick();
        ListView history = rows(open(next(list)), R.id.simple_lv, 1);
        assertEquals("待审核", text(history.getAdapter().getView(0, null, history), R.id.tvRetroactiveStatus));
    }

    @Test
    public void teacherAgreesToACourseRequestAndTheLessonBecomesSigned() throws Exception {
        Activity list = open(openMenu(login("teacher"), "课程补签审批"));
        // Exactly one seeded course request waits for this teacher, showing its status before the
        // request.
        ListView rows = rows(list, R.id.lvNoticeList, 1);
        assertEquals("申请前状态：迟到", text(rows.getAdapter().getView(0, null, rows), R.id.tvOldStatus));
        rows.performItemClick(null, 0, 0);
        Activity deal = open(next(list));
        waitFor(() -> "王芳".equals(text(deal.findViewById(R.id.tvUserName), 0)));
        deal.findViewById(R.id.btnAgree).performClick();
        waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Agreeing sets the stdId 3 record for lesson 400101 to signStatus 1.
        assertEquals(1, lessonSign().get("signStatus").getAsInt());
        // The result card goes back to the student's IM token with both the decision and the new
        // sign status.
        CourseSignReqDetail.CourseSignReqDetailBean card = new RetroactiveCourseMessage(card("ry1003", "XY:CourseSignReqMsg")).getRequest().getCourseSignReqDetail();
        assertEquals("已同意", card.getDealStatusName());
        assertEquals("已签到", card.getSignStatusAfterName());
    }

    @Test
    public void instructorAgreesInlineToADormRequestAndTheCheckBecomesSigned() throws Exception {
        Activity list = open(openMenu(login("instructor"), "查寝补签审批"));
        ListView rows = rows(list, R.id.lvNoticeList, 1);
        assertEquals("王芳", text(rows.getAdapter().getView(0, null, rows), R.id.tvName));
        // Switching the sort order through the popup must leave the single pending row in place
        // with its agree button.
        list.findViewById(R.id.layoutRetroactiveSortType).performClick();
        DormSignTest.popup().findViewById(R.id.tvTypeTimeLast).performClick();
        assertEquals("时间从后到前", text(list.findViewById(R.id.tvRetroactiveSortType), 0));
        assertEquals("同意", text(rows.getAdapter().getView(0, null, rows), R.id.tvAgree));
        // Agreeing from the row itself empties the list, which then shows its empty-state text.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvAgree).performClick();
        waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "当前无任何补签记录".equals(text(list.findViewById(R.id.load_fail_text), 0)));

        assertEquals(1, dormSign().get("signStatus").getAsInt());
        assertEquals("已同意", new RetroactiveDormMessage(card("ry1003", "XY:DormSignReqMsg")).getRequest().getSignDorSupInfo().getDealStatusName());
    }

    @Test
    public void aRefusedRequestLeavesTheRecordAndIsNotDecidedAgain() throws Exception {
        login("teacher");
        // The request is refused first; the second deal reuses the same intent on a fresh screen
        // and agrees, which the server rejects.
        Intent intent = new Intent().putExtra("reqId", 380301L);
        deal(intent, R.id.btnRepulse);
        waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        deal(intent, R.id.btnAgree);
        waitFor(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request leaves the lesson record at signStatus 2 and the request at
        // dealStatusId 3.
        assertEquals(2, lessonSign().get("signStatus").getAsInt());
        assertEquals(3, record("courseSignReqs", "reqId", 380301).get("dealStatusId").getAsInt());
    }

    @Test
    public void aSecondRequestForTheSameDormCheckIsRefusedWhileTheFirstWaits() throws Exception {
        MainActivity main = login("wangfang");
        // Removes the first seeded dorm request after login but before the list loads.
        CampusServer.running().table("dormSignReqs").remove(0);
        Activity list = open(openMenu(main, "补签"));
        ListView rows = waitFor(() -> {
            ListView lv = (ListView) list.findViewById(R.id.lvRetroactiveList);
            return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
        // The dorm check is expected to be the last row of the list.
        int dorm = rows.getAdapter().getCount() - 1;
        assertEquals("寝室签到", text(rows.getAdapter().getView(dorm, null, rows), R.id.tvRetroactiveName));
        rows.getAdapter().getView(dorm, null, rows).findViewById(R.id.btnAskRetroactive).performClick();
        // The same intent is reused for both requests, so both target the same dorm check.
        Intent intent = next(list);
        ask(intent, "手机没电");
        waitFor(() -> "补签申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // While the first request waits, the second is refused and no row is added, so the table
        // keeps one request and the check stays unsigned.
        ask(intent, "再申请一次");
        waitFor(() -> "补签申请失败！\n该查寝的补签申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CampusServer.running().table("dormSignReqs").size());
        assertEquals(0, dormSign().get("signStatus").getAsInt());
    }

    /** 王芳's record of the lesson and of the dorm check that the seeded requests name. */
    static JsonObject lessonSign() {
        // Filters by lesson, then keeps the record owned by stdId 3.
        return own(CampusServer.running().where("courseSigns", "lessonId", 400101));
    }

    static JsonObject dormSign() {
        return own(CampusServer.running().where("dormSigns", "rptSignDorId", 290002));
    }

    /**
     * Returns the first record with stdId 3, or null when none matches, in which case the callers'
     * get call fails.
     */
    static JsonObject own(JsonArray records) {
        for (JsonElement e : records) if (e.getAsJsonObject().get("stdId").getAsLong() == 3) return e.getAsJsonObject();
        return null;
    }

    /**
     * Waits for an exact row count, not a minimum, so it also waits for rows to be removed.
     */
    static ListView rows(Activity screen, int listId, int count) {
        return waitFor(() -> {
            ListView lv = (ListView) screen.findViewById(listId);
            return lv.getAdapter() != null && lv.getAdapter().getCount() == count ? lv : null;
        });
    }

    /**
     * Starts the request form from the intent the list produced, types the reason and submits
     * through the action bar right item.
     */
    static void ask(Intent intent, String reason) {
        AskRetroactiveActivity ask = AppRun.start(AskRetroactiveActivity.class, intent);
        ((EditText) ask.findViewById(R.id.etASKReason)).setText(reason);
        new LeaveTest.Screen(ask).tapRight();
    }

    /**
     * Waits for the student's name to load so the decision is made on fetched data.
     */
    static void deal(Intent intent, int button) {
        CourseRectroactiveDealActivity deal = AppRun.start(CourseRectroactiveDealActivity.class, intent);
        waitFor(() -> "王芳".equals(text(deal.findViewById(R.id.tvUserName), 0)));
        deal.findViewById(button).performClick();
    }

    /**
     * Looks up a single row by key in the running server's table.
     */
    static JsonObject record(String table, String key, long id) {
        return CampusServer.running().find(table, key, id);
    }
}
