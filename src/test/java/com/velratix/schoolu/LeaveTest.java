/*
 * Robolectric tests that drive the leave screens end to end as student and instructor. Each test
 * checks the outcome in three places: the UI, the rows the in-process CampusServer holds, and the
 * IM cards it queues for the recipient. Each test logs in through AppRun and reaches each screen
 * by opening the intent the previous screen started. It uses waitFor to poll until asynchronous
 * loads, toasts or dialogs appear. RetroactiveTest also uses the static helpers here, so changing
 * their signatures affects both classes.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.login;
import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.askleave.staff.HandleLeaveApplicationActivity;
import com.velratix.schoolu.message.LeaveReqDealResultMessage;
import com.velratix.schoolu.message.LeaveRequestMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Test
    public void studentAppliesForLeaveWithAPhotoAndTheInstructorGetsTheCard() throws Exception {
        Screen list = new Screen(login("student"));
        // On the student's leave list, the right action bar item opens the application form that
        // is read back with next below.
        list.tapRight();
        Activity apply = open(next(list.activity));
        apply.findViewById(R.id.ask_type).performClick();
        // Each picker opens as the latest dialog, and confirming without scrolling keeps the
        // wheel's default, which the assertion below expects for the leave type.
        confirmWheel();
        assertEquals("请假类型 事假", DormSignTest.all((android.view.View) apply.findViewById(R.id.ask_type)).trim());
        apply.findViewById(R.id.ask_begin_date).performClick();
        confirmWheel();
        apply.findViewById(R.id.ask_end_date).performClick();
        confirmWheel();
        ((EditText) apply.findViewById(R.id.edt_ask_content)).setText("感冒发烧");
        GridView photos = (GridView) apply.findViewById(R.id.select_ask_picture);
        // Tapping the first photo cell starts the photo picker; the cell view comes straight from
        // the adapter rather than from a laid-out grid.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_one_photo).performClick();
        File photo = File.createTempFile("leave", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Feeds the picker's result back to the form as if the user had chosen the temp file; the
        // result is tied to the intent that the photo tap started.
        shadowOf(apply).receiveResult(next(apply), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        new Screen(apply).tapRight();
        // Submission is asynchronous, so the test waits for the confirmation toast before reading
        // server state.
        waitFor(() -> "请假申请已经提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject saved = last("leaveApplications");
        assertEquals(1, saved.get("stdId").getAsLong());
        assertEquals("事假", saved.get("leaveTypeName").getAsString());
        // Half a day is what the server stored for the default start and end dates confirmed
        // above.
        assertEquals(0.5, saved.get("leaveDays").getAsDouble(), 0);
        assertTrue(saved.get("leaveImages").getAsString().contains("/files/leave/"));
        // The instructor's IM token receives the request card; its note id must equal the
        // application's curNoteId, which ties the card to the pending approval step.
        LeaveRequestMessage card = new LeaveRequestMessage(card("ry2012", "XY:LeaveRequestMsg"));
        assertEquals("李明", card.getRequest().getLeaveApplication().getStdName());
        assertEquals(saved.get("curNoteId").getAsLong(), card.getRequest().getCurNoteInfo().getLeaveNoteId());
    }

    @Test
    public void studentFollowsOwnApplicationAndItsDecision() throws Exception {
        Screen list = new Screen(login("student"));
        // The lambda returns null until the list and its adapter exist, and waitFor returns the
        // list it finally yields.
        ListView rows = waitFor(() -> {
            ListView l = (ListView) list.activity.findViewById(R.id.mLv);
            return l != null && l.getAdapter() != null ? l : null;
        });
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("已同意", text(rows.getAdapter().getView(0, null, rows), R.id.handle_status));
        // A null view is enough for performItemClick to fire the list's item listener for row 0.
        rows.performItemClick(null, 0, 0);
        Activity detail = open(next(list.activity));
        ListView flow = (ListView) detail.findViewById(R.id.leave_flow_list);
        // Waits for both data and layout; a zero height means the flow list has not been measured
        // yet.
        waitFor(() -> flow.getAdapter() != null && flow.getHeight() > 0);
        assertEquals("回家办身份证", text(detail.findViewById(R.id.ask_detail_content), 0));
        assertEquals("辅导员陈静已同意", text(flow.getAdapter().getView(1, null, flow), R.id.deal_role));
    }

    @Test
    public void instructorSeesTheTabsAndApprovesAWaitingApplication() throws Exception {
        MainActivity main = login("instructor");
        Activity staff = open(openMenu(main, "请假"));
        ViewPager pager = (ViewPager) staff.findViewById(R.id.history_activity_view_pager);
        // Page index 2 is the unhandled tab; tabs 0 and 1 are then checked by their expected row
        // counts.
        assertEquals("未处理", pager.getAdapter().getPageTitle(2));
        tab(staff, 0, 2);
        ListView handled = tab(staff, 1, 1);
        assertEquals("已同意", text(handled.getAdapter().getView(0, null, handled), R.id.handle_status));
        pager.setCurrentItem(2);
        ListView waiting = tab(staff, 2, 1);
        assertEquals("王芳", text(waiting.getAdapter().getView(0, null, waiting), R.id.classorder));
        waiting.performItemClick(null, 0, 0);
        Activity handle = open(next(staff));
        waitFor(() -> "王芳".equals(text(handle.findViewById(R.id.leave_std_name), 0)));
        handle.findViewById(R.id.agree_ask).performClick();
        // Success is shown in a dialog rather than a toast, so the test polls the latest dialog's
        // message view until it carries the confirmation text.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && d.findViewById(android.R.id.message) != null && text(d.findViewById(android.R.id.message), 0).equals("您已经同意王芳的请假请求");
        });

        // Application 380001 is the seeded waiting one; its stored status name must now match the
        // list label.
        JsonObject application = CampusServer.running().find("leaveApplications", "leaveId", 380001);
        assertEquals("已同意", application.get("leaveStatusName").getAsString());
        // The result card goes to the applicant's IM token and names the instructor who dealt with
        // it.
        LeaveReqDealResultMessage card = new LeaveReqDealResultMessage(card("ry1003", "XY:LeaveReqDealResultMsg"));
        assertEquals("已同意", card.getRequest().getCurNoteInfo().getLeaveNoteStatusName());
        assertEquals("陈静", card.getRequest().getCurNoteInfo().getDealUserName());
    }

    @Test
    public void aDecidedApplicationCannotBeDecidedAgain() throws Exception {
        login("instructor");
        // Application 380002 with note 380102 is seeded as already decided; the extras open the
        // handling screen for it directly, skipping the list.
        Intent intent = new Intent().putExtra("leaveId", 380002L).putExtra("leaveNoteId", 380102L);
        HandleLeaveApplicationActivity handle = AppRun.start(HandleLeaveApplicationActivity.class, intent);
        waitFor(() -> "李明".equals(text(handle.findViewById(R.id.leave_std_name), 0)));
        handle.findViewById(R.id.reject_ask).performClick();
        // The rejection is refused with a toast, and the stored status id stays at 2.
        waitFor(() -> "该请假申请已经同意".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject application = CampusServer.running().find("leaveApplications", "leaveId", 380002);
        assertEquals(2, application.get("leaveStatusId").getAsInt());
    }

    /** A screen with the action bar's right item (apply / submit). */
    static class Screen {
        /**
         * The screen whose action bar right item tapRight clicks.
         */
        final Activity activity;

        /**
         * Opens the leave entry from the main menu and starts the screen it leads to.
         */
        Screen(MainActivity main) {
            activity = open(openMenu(main, "请假"));
        }

        /**
         * Wraps an already started screen, such as the application form, so tapRight can submit
         * it.
         */
        Screen(Activity activity) {
            this.activity = activity;
        }

        /**
         * The right item lives in the custom action bar view, so the activity must be an
         * AppCompatActivity with that custom view set.
         */
        void tapRight() {
            ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_item).performClick();
        }
    }

    /** The list of the staff leave screen's tab at that position, once it holds that many rows. */
    static ListView tab(Activity staff, int position, int count) {
        // Each poll scans every attached fragment and skips one that has no view or adapter, or a
        // different row count. Returning null keeps waitFor polling. Every fragment must carry a
        // position argument, since getArguments is read without a null check.
        return waitFor(() -> {
            for (Fragment f : ((FragmentActivity) staff).getSupportFragmentManager().getFragments()) {
                ListView lv = f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.mLv);
                if (f.getArguments().getInt("position") == position && lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == count) return lv;
            }
            return null;
        });
    }

    /**
     * Starts the activity that the intent names through AppRun, so the intent needs an explicit
     * component; an unknown class name fails the test as an AssertionError instead of a checked
     * exception.
     */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            return AppRun.start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Confirms whichever dialog opened last, so it must be called right after the tap that shows a
     * wheel picker.
     */
    static void confirmWheel() {
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
    }

    /**
     * An id of 0 means the view itself is the TextView; otherwise the child with that id is read.
     */
    static String text(android.view.View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    /**
     * Returns the most recently appended row; an empty table makes the index -1 and the lookup
     * throws.
     */
    static JsonObject last(String table) {
        JsonArray rows = CampusServer.running().table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** The content of the newest card of that kind waiting for the IM user of that token. */
    static byte[] card(String ryToken, String objectName) throws Exception {
        // Scans the whole poll response, a JSON array of messages; each match overwrites content,
        // so the last matching entry wins.
        String content = null;
        try (InputStream in = new URL("http://127.0.0.1/im/poll?token=" + ryToken).openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (objectName.equals(e.getAsJsonObject().get("objectName").getAsString())) content = e.getAsJsonObject().get("content").getAsString();
            }
        }
        // Fails with the card type in the message when no message of that kind arrived.
        assertTrue("no " + objectName + " card", content != null);
        return content.getBytes(StandardCharsets.UTF_8);
    }
}
