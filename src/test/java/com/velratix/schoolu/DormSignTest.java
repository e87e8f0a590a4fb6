/*
 * Drives the dorm sign-in screens end to end under Robolectric against a running CampusServer.
 * Students sign in to the open check by map and quiz, fall back to a photo, and are refused away
 * from the dorm or outside the window. Instructors publish, edit, revoke, filter and browse
 * checks. Each step logs in through AppRun, taps a view, takes the Intent the app started with
 * next or tap, and builds that screen with open, so screens run one after another rather than
 * through a real back stack. Loading is asynchronous, so reads go through waitFor. Results are
 * checked in the UI, in the server's dormChecks and dormSigns JSON, and in the IM messages
 * received.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.login;
import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.openMenu;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.velratix.schoolu.activity.signin.student.CameraActivity;
import com.velratix.schoolu.message.dormitorymessage.DormSignResultMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiAddMessage;
import com.velratix.schoolu.message.dormitorymessage.DormiCancelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class DormSignTest {
    /**
     * Latitude-longitude pairs passed to locate: at DORM the map's place list offers the dorm
     * building and sign-in goes ahead; at CLASSROOMS the app answers with the not-at-location
     * toast.
     */
    static final double[] DORM = {30.2735, 120.1221}, CLASSROOMS = {30.2711, 120.1212};

    @Test
    public void studentSignsInToTheOpenCheckByMapAndQuiz() throws Exception {
        // openMenu taps the menu entry and yields the Intent it started; open builds that screen,
        // and list waits until the rows have loaded.
        Activity list = open(openMenu(login("student"), "宿舍签到"));
        ListView rows = list(list, R.id.lvDormSignin);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows, 0).contains("签到中"));
        assertEquals("签到", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnSignin)).getText().toString());
        // mapTap places the device at the dorm and picks the dorm building; next then gives the
        // quiz screen the map started.
        Activity quiz = open(next(mapTap(rows, DORM, "学生宿舍1号楼")));
        answer(quiz, true);
        // Layout check on the first quiz page: the question title must sit above the answer list.
        View page = ((ViewGroup) quiz.findViewById(R.id.question_viewpager)).getChildAt(0);
        assertTrue(page.findViewById(R.id.question_title).getTop() < page.findViewById(R.id.vg_answer_list).getTop());
        waitFor(() -> "答题签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server record for check 290001 and student 1 must now show signStatus 1.
        assertEquals(1, record(290001, 1).get("signStatus").getAsInt());
        // card returns null until the result message arrives, which keeps waitFor polling; it then
        // yields the newest DormSignResultMessage from user 2012.
        assertTrue(waitFor(() -> card("2012", DormSignResultMessage.class)).getRequest().isSuccess());
    }

    // J29 rules: a wrong answer offers the photo; away from the dorm, and once the window has closed, no sign-in
    @Test
    public void wrongAnswerLeadsToPhotoAndSignInIsRefusedAwayOrOutsideTheWindow() throws Exception {
        Activity list = open(openMenu(login("student"), "宿舍签到"));
        ListView rows = list(list, R.id.lvDormSignin);
        Activity map = mapTap(rows, CLASSROOMS, "第一教学楼");
        assertEquals("您当前不在签到位置", ShadowToast.getTextOfLatestToast());

        // Moving endTime into the past in the server's JSON closes the window; the app only sees
        // this on its next request.
        CampusServer.running().find("dormChecks", "rptSignDorId", 290001).addProperty("endTime", "2017-01-01 00:00:00");
        locate(map, DORM[0], DORM[1]);
        // The place list is refilled after relocating, so the wait is for the dorm building to
        // appear in it rather than for any rows.
        ListView places = waitFor(() -> all(list(map, R.id.lv)).contains("学生宿舍1号楼") ? list(map, R.id.lv) : null);
        shadowOf(places).performItemClick(find(places, "学生宿舍1号楼"));
        Activity late = open(next(map));
        waitFor(() -> "不在签到时间内".equals(ShadowToast.getTextOfLatestToast()));
        // The time-window refusal is also expected to close the quiz screen.
        assertTrue(late.isFinishing());

        // The window is reopened, and the same quiz Intent is built again from a copy, so the
        // refused screen is not reused.
        CampusServer.running().find("dormChecks", "rptSignDorId", 290001).addProperty("endTime", "2099-01-01 00:00:00");
        Activity quiz = open(new Intent(late.getIntent()));
        answer(quiz, false);
        assertEquals("答题失败，点击确定进入拍照签到，点击取消则取消本次签到", message());
        // Confirming the failed-quiz dialog is what makes the quiz start the camera screen.
        button(DialogInterface.BUTTON_POSITIVE);
        photo(open(next(quiz)));
        waitFor(() -> "图片上传成功，正在验证中……".equals(ShadowToast.getTextOfLatestToast()));
        // A photo sign-in ends in the same signStatus as a quiz sign-in.
        assertEquals(1, record(290001, 1).get("signStatus").getAsInt());
    }

    @Test
    public void studentSeesDormHistory() throws Exception {
        Activity list = open(openMenu(login("student"), "宿舍签到"));
        list(list, R.id.lvDormSignin);
        // The right action-bar item opens the history; tap keeps the Intent it started.
        Activity history = open(tap(right(list), list));
        ListView rows = list(history, R.id.lvDormSignin);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("已签到", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvDormSignStatus)).getText().toString());
        // The history row lists both class names, comma-separated.
        assertTrue(texts(rows, 0).contains("软件1601, 软件1602"));
    }

    @Test
    public void instructorPublishesEditsAndRevokesACheck() throws Exception {
        Activity list = open(openMenu(login("instructor"), "查寝"));
        ListView rows = list(list, R.id.lvDormSignin);
        // The publish Intent is kept so its result can be handed back to the list later, which
        // makes the list reload.
        Intent publish = tap(right(list), list);
        Activity sponsor = open(publish);
        pickClass(sponsor, "软件1601");
        right(sponsor).performClick();
        waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject check = CampusServer.running().find("dormChecks", "rptSignDorId", 290003);
        assertEquals("1001", check.get("classRangId").getAsString());
        // Publishing for that class creates one dormSigns record per student, three here, under
        // the new check 290003.
        assertEquals(3, CampusServer.running().where("dormSigns", "rptSignDorId", 290003).size());
        // The IM card sent to user ry1001 must name the class the check was published for.
        assertEquals("软件1601", new DormiAddMessage(LeaveTest.card("ry1001", "XY:DormAddMsg")).getRequest().getDormDetail().getClassRangeName());

        // Moving both times into the future makes the check show as not started, which is how the
        // row is found below.
        check.addProperty("beginTime", "2099-01-01 20:00:00");
        check.addProperty("endTime", "2099-01-01 20:30:00");
        shadowOf(list).receiveResult(publish, Activity.RESULT_OK, null);
        // The list reloads only when it receives the publish result, and grows to three rows.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        int row = find(rows, "未开始");
        Activity edit = open(tap(rows.getAdapter().getView(row, null, rows).findViewById(R.id.btnEdit), list));
        pickClass(edit, "软件1701");
        right(edit).performClick();
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        check = CampusServer.running().find("dormChecks", "rptSignDorId", 290003);
        assertEquals("1005", check.get("classRangId").getAsString());
        // After switching classes, the first sign record of the check belongs to student 2.
        assertEquals(2, CampusServer.running().where("dormSigns", "rptSignDorId", 290003).get(0).getAsJsonObject().get("stdId").getAsInt());

        // The row view is built anew from the adapter; clicking its revoke button opens a
        // confirmation alert, and its positive button sends the revoke.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.btnRepeal).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertNull(CampusServer.running().find("dormChecks", "rptSignDorId", 290003));
        assertEquals("软件1701", new DormiCancelMessage(LeaveTest.card("ry1002", "XY:DormCancelMsg")).getRequest().getDormDetail().getClassRangeName());

        // Giving check 290002 another owner means the mine filter drops it, leaving one row.
        CampusServer.running().find("dormChecks", "rptSignDorId", 290002).addProperty("userId", 0);
        list.findViewById(R.id.layoutDormSinginType).performClick();
        popup().findViewById(R.id.tvDormSigninTypeMine).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("我发起的", ((TextView) list.findViewById(R.id.tvDormSigninType)).getText().toString());
    }

    @Test
    public void instructorBrowsesResultsPerAcademyClassAndStudent() throws Exception {
        Activity list = open(openMenu(login("instructor"), "查寝"));
        ListView rows = list(list, R.id.lvDormSignin);
        int row = find(rows, "已结束");
        // The ended row's expected-sign count must equal the number of dormSigns records the
        // server holds for that check.
        assertTrue(texts(rows, row).contains("应签到：" + CampusServer.running().where("dormSigns", "rptSignDorId", 290002).size()));
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.layoutDormSignin).performClick();
        Activity academies = open(next(list));
        // The expandable list exists before its groups load, so the wait is for at least one
        // group.
        ExpandableListView groups = waitFor(() -> {
            ExpandableListView l = (ExpandableListView) academies.findViewById(R.id.elvDormSigninHis);
            return l.getExpandableListAdapter().getGroupCount() > 0 ? l : null;
        });
        assertTrue(all(groups.getExpandableListAdapter().getGroupView(0, false, null, groups)).contains("计算机学院"));
        // Flat position 0 is the first group header, so this click expands it.
        groups.performItemClick(null, 0, 0);
        waitFor(() -> groups.isGroupExpanded(0));
        int child = 0;
        while (!all(groups.getExpandableListAdapter().getChildView(0, child, false, null, groups)).contains("软件1601")) child++;
        // With group 0 expanded, its children follow its header in flat order: child c sits at
        // flat position 1 + c.
        groups.performItemClick(null, 1 + child, 0);
        Activity students = open(next(academies));
        ListView marks = waitFor(() -> {
            // The students screen can hold more than one list, so the decor view is searched for
            // the one listing both students.
            for (ListView l : lists(students.getWindow().getDecorView())) if (l.getAdapter() != null && all(l).contains("李明") && all(l).contains("王芳")) return l;
            return null;
        });
        marks.getAdapter().getView(find(marks, "王芳"), null, marks).findViewById(R.id.ivMakeThisSignin).performClick();
        // The mark popup's visible texts, whitespace collapsed, must be exactly the three states.
        assertEquals("已签到 未签到 请假", all(popup()).trim().replaceAll("\\s+", " "));
        popup().findViewById(R.id.layoutSigninyet).performClick();
        // The change is checked on the server record of student 3 in check 290002.
        waitFor(() -> record(290002, 3).get("signStatus").getAsInt() == 1);
        // Clearing the toasts ensures the next wait can only match a toast raised by the second
        // mark.
        ShadowToast.reset();
        marks.getAdapter().getView(find(marks, "张伟"), null, marks).findViewById(R.id.ivMakeThisSignin).performClick();
        popup().findViewById(R.id.layoutSigninyet).performClick();
        assertEquals("修改成功", waitFor(ShadowToast::getTextOfLatestToast));
    }

    /** Taps the first row's sign button, places the device and taps the named place of the map's list; gives the map. */
    static Activity mapTap(ListView rows, double[] at, String place) {
        // The list activity is the rows' context, so the map screen is the Intent it started.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnSignin).performClick();
        Activity map = open(next((Activity) rows.getContext()));
        locate(map, at[0], at[1]);
        ListView places = list(map, R.id.lv);
        shadowOf(places).performItemClick(find(places, place));
        return map;
    }

    /** Answers the quiz's questions, right or wrong, from the server's answers, and submits. */
    static void answer(Activity quiz, boolean right) {
        waitFor(() -> quiz.findViewById(R.id.question_title));
        ViewGroup pager = (ViewGroup) quiz.findViewById(R.id.question_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String title = ((TextView) page.findViewById(R.id.question_title)).getText().toString();
            for (JsonElement e : CampusServer.running().data.getAsJsonArray("signQuizzes")) {
                JsonObject q = e.getAsJsonObject();
                if (!q.get("questionTitle").getAsString().equals(title)) continue;
                ViewGroup options = (ViewGroup) page.findViewById(R.id.vg_answer_list);
                for (int k = 0; k < options.getChildCount(); k++) {
                    String optionId = q.getAsJsonArray("optionList").get(k).getAsJsonObject().get("optionId").getAsString();
                    if (optionId.equals(q.get("answer").getAsString()) == right) ((CompoundButton) options.getChildAt(k)).setChecked(true);
                }
            }
        }
        // Next is pressed three times to step through the pages and submit.
        for (int i = 0; i < 3; i++) quiz.findViewById(R.id.next_question).performClick();
    }

    /** Picks one class in the class tree of the sponsor screen (academy, grade and major opened on the way). */
    static void pickClass(Activity sponsor, String className) {
        // The tree screen is opened from the sponsor's class field, and its Intent is kept so the
        // result can be delivered back.
        Intent pick = tap(sponsor.findViewById(R.id.layoutSigninDormSponsor), sponsor);
        Activity tree = open(pick);
        ListView nodes = list(tree, R.id.lvTree);
        JsonObject k = null;
        for (JsonElement e : CampusServer.running().data.getAsJsonArray("classes")) {
            // No break: with duplicate names the last class wins, and an unknown name leaves k
            // null.
            if (e.getAsJsonObject().get("className").getAsString().equals(className)) k = e.getAsJsonObject();
        }
        JsonObject major = CampusServer.running().find("majors", "majorId", k.get("majorId").getAsLong());
        String academy = CampusServer.running().find("academies", "academyId", major.get("academyId").getAsLong()).get("academyName").getAsString();
        // Grade nodes are labelled with gradeId followed by the grade suffix.
        String grade = k.get("gradeId").getAsInt() + "级";
        // The tree is expanded in the order academy, grade, major, so each level's nodes exist
        // before the next click looks for them.
        for (String node : new String[]{academy, grade, major.get("majorName").getAsString()}) shadowOf(nodes).performItemClick(find(nodes, node));
        nodes.getAdapter().getView(find(nodes, className), null, nodes).findViewById(R.id.check_box).performClick();
        right(tree).performClick();
        // The tree was built on its own by open, so its result is passed to the sponsor by hand.
        shadowOf(sponsor).receiveResult(pick, Activity.RESULT_OK, shadowOf(tree).getResultIntent());
    }

    static View right(Activity a) {
        // The action bar uses a custom view, and its right item is the screens' submit or forward
        // button.
        return ((AppCompatActivity) a).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_item);
    }

    static View popup() {
        // Only the latest popup window is returned, so it must be read right after the click that
        // shows it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static JsonObject record(long rptSignDorId, long stdId) {
        for (JsonElement e : CampusServer.running().where("dormSigns", "rptSignDorId", rptSignDorId)) {
            if (e.getAsJsonObject().get("stdId").getAsLong() == stdId) return e.getAsJsonObject();
        }
        // Null when that student has no record in the check.
        return null;
    }

    /** The newest card of that class the app's IM client has received from that user. */
    static <T> T card(String from, Class<T> type) {
        T found = null;
        for (Message m : RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, from)) {
            // Every message is scanned and the last match kept; null when none has arrived.
            if (type.isInstance(m.getContent())) found = type.cast(m.getContent());
        }
        return found;
    }

    /**
     * Collects every ListView in the view tree depth-first, the root included.
     */
    static java.util.List<ListView> lists(View v) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        if (v instanceof ListView) found.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(lists(((ViewGroup) v).getChildAt(i)));
        return found;
    }

    /** Places the device there and lets the map locate again, Dexter's permission screen running as Android starts it. */
    static void locate(Activity map, double lat, double lng) {
        // Granting up front means the permission checks succeed without a system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The shadow LocationManager hands out this fix as the GPS last-known location when the
        // map asks.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        permissionScreen();
        // This click makes the map locate again and refill its place list.
        map.findViewById(R.id.click_position).performClick();
    }

    static void permissionScreen() {
        // A pending Dexter request only completes once its DexterActivity runs, and Robolectric
        // does not start it by itself, so it is built and set up here.
        if (Dexter.isRequestOngoing()) Robolectric.buildActivity(DexterActivity.class).setup();
    }

    /** Takes the photo through the camera screen's own result path and commits it. */
    static void photo(Activity camera) throws Exception {
        // Until the camera screen has started its capture Intent, retake is tapped again; the
        // Intent is returned once it appears.
        Intent shot = waitFor(() -> {
            permissionScreen();
            ShadowActivity.IntentForResult r = shadowOf(camera).getNextStartedActivityForResult();
            if (r == null) camera.findViewById(R.id.re_take_photo_btn).performClick();
            return r == null ? null : r.intent;
        });
        // A three-byte file at PHOTO_PATH stands in for the camera output, since the camera screen
        // reads the photo from that path after RESULT_OK.
        File file = new File(CameraActivity.PHOTO_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        camera.findViewById(R.id.commit_btn).performClick();
    }

    /** The text of the alert on show (a loading dialog may have opened after it). */
    static String message() {
        // Waits until an alert is showing, then reads its message text.
        return ((TextView) waitFor(DormSignTest::alert).findViewById(android.R.id.message)).getText().toString();
    }

    static void button(int which) {
        alert().getButton(which).performClick();
    }

    static AlertDialog alert() {
        AlertDialog found = null;
        // The last showing AlertDialog in the shown list wins, so a loading dialog opened later
        // does not hide the alert; null when none shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) found = (AlertDialog) d;
        return found;
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            // The class named by the Intent's component is built with that Intent; setup runs it
            // through create, start and resume.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent tap(View click, Activity from) {
        click.performClick();
        return AppRun.next(from);
    }

    /** The list of that id once it shows rows. */
    static ListView list(Activity a, int id) {
        // Null until the list exists and has at least one row, which keeps waitFor polling.
        return waitFor(() -> {
            ListView l = (ListView) a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
    }

    static int find(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (texts(list, i).contains(text)) return i;
        // On a miss, the message carries all row texts.
        throw new AssertionError("no row " + text + " in " + all(list));
    }

    static String texts(ListView list, int row) {
        return all(list.getAdapter().getView(row, null, list));
    }

    static String all(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list, i)).append('\n');
        return b.toString();
    }

    static String all(View v) {
        // Only a visible TextView adds its own text, judged by its own flag and not its parents'.
        // Each child's text is appended after a space, so rows match by contains, not equality.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(' ').append(all(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
