/*
 * Robolectric tests drive the new-student registration screens and the staff welcome-management
 * screens through real taps, then check both what the screens show and what the in-process
 * CampusServer data holds afterwards. Each test logs in with a role through AppRun and reaches a
 * screen through openMenu or next. The open helper turns the resulting Intent into a running
 * activity. Slow loads are polled with waitFor, whose lambdas yield null or false until the view
 * is ready. The static helpers at the bottom read rows, labels and reflected fields, and read or
 * edit the server's JSON records, which some tests change before a screen loads.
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
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.greetnew.student.RoomActivity;
import com.velratix.schoolu.activity.information.ClipImageUserPhotoActivity;
import com.velratix.schoolu.activity.photo.LSelectPictureActivity;
import com.velratix.schoolu.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class GreetNewTest {

    @Test
    public void newStudentBooksArrivalRegistrationAndPickUp() throws Exception {
        // The confirm button only gets its listener once the screen's data has arrived, so waiting
        // for hasOnClickListeners keeps the taps below from landing on a half-loaded screen.
        Activity appoint = open(openMenu(login("newstudent"), "预约报到"));
        waitFor(() -> appoint.findViewById(R.id.confirm).hasOnClickListeners());
        assertEquals("接站地点", label(appoint, R.id.reach_place_ly));
        // These two parent checks pin the layout: the place text sits inside the place row, and
        // that row sits inside the station group.
        assertEquals(appoint.findViewById(R.id.station_ly), appoint.findViewById(R.id.reach_place_ly).getParent());
        assertEquals(appoint.findViewById(R.id.reach_place_ly), appoint.findViewById(R.id.reach_place_tv).getParent());
        // Each row opens a wheel dialog, and confirmWheel accepts it without scrolling, so the
        // first entry of each wheel is what gets booked.
        appoint.findViewById(R.id.reach_place_ly).performClick();
        confirmWheel();
        appoint.findViewById(R.id.reach_time_ly).performClick();
        confirmWheel();
        appoint.findViewById(R.id.register_time_ly).performClick();
        confirmWheel();
        assertEquals("火车东站", text(appoint, R.id.reach_place_tv));
        appoint.findViewById(R.id.confirm).performClick();
        // Waiting for the success toast makes sure the booking request has returned before the
        // server record is read.
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Student 2 is the logged-in new student, as the bed test below confirms. Its booked place
        // id is read back from the server, and both times only need to begin with today's date in
        // yyyy-MM-dd form.
        JsonObject std = student(2);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(110001, std.get("arrAddressId").getAsLong());
        assertTrue(std.get("arrTime").getAsString().startsWith(today));
        assertTrue(std.get("excpRegTime").getAsString().startsWith(today));
    }

    @Test
    public void newStudentPicksAFreeBedSeesItAsOwnAndCancelsIt() throws Exception {
        Activity buildings = open(openMenu(login("newstudent"), "宿舍选择"));
        ListView list = listed(buildings, R.id.lv_build);
        // The free-room count is read from row 0, which row builds straight from the adapter.
        assertEquals("3间宿舍可选", text(row(list, 0), R.id.build_remain_num));
        list.performItemClick(null, 0, 0);
        // next yields the Intent that the item click started, and open runs it as the room list.
        Activity rooms = open(next(buildings));
        ListView roomList = listed(rooms, R.id.simple_lv);
        assertEquals("已抢:2", text(row(roomList, 0), R.id.tv_room_selected));
        roomList.performItemClick(null, 0, 0);
        RoomActivity room = (RoomActivity) open(next(rooms));
        // The lambda hands back the bed list only once the fragment exists and holds all six bed
        // views, so the list waitFor returns is complete.
        List<TextView> beds = waitFor(() -> room.roomFragment != null && room.roomFragment.getBedViewList().size() == 6 ? room.roomFragment.getBedViewList() : null);
        assertEquals("孙浩已选", beds.get(0).getText().toString());

        // Bed view 0 is already held by student 110001. Choosing it must be refused with a toast,
        // and the server must still show 110001 on bed 1.
        beds.get(0).performClick();
        room.roomButton.performClick();
        waitFor(() -> "该床位已被选".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(110001, bed(110101, 1).get("stdId").getAsLong());

        // Bed views count from 0 but bed() counts from 1, so view index 2 is bed 3, and that is
        // the number the prompt shows.
        beds.get(2).performClick();
        assertEquals("已选择3号", text(room, R.id.prompt));
        room.roomButton.performClick();
        // After a successful pick the same button turns into the cancel button, so the tap at the
        // next step cancels rather than picks again.
        waitFor(() -> "取消选择".equals(room.roomButton.getText().toString()));
        waitFor(() -> room.roomFragment.getBedViewList().size() == 6 && "您已抢".equals(room.roomFragment.getBedViewList().get(2).getText().toString()));
        assertEquals(2, bed(110101, 3).get("stdId").getAsLong());

        room.roomButton.performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "确定选择".equals(room.roomButton.getText().toString()));
        // Cancelling must leave stdId present as JSON null. If the key were removed, get would
        // return null and this line would throw.
        assertTrue(bed(110101, 3).get("stdId").isJsonNull());
    }

    @Test
    public void newStudentSeesTheRouteOnTheMap() throws Exception {
        Activity route = open(openMenu(login("newstudent"), "报到路线"));
        ListView places = listed(route, R.id.place_list);
        // Two places are listed, and row 0 carries both a name and a description.
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("报到处", text(row(places, 0), R.id.route_name));
        assertEquals("校门", text(row(places, 0), R.id.route_description));
        // The map has no view to query, so field reads the activity's aMap object and then its
        // markers list by reflection. The list must hold one marker per listed place, and the
        // second marker's options carry its title.
        List<?> markers = (List<?>) field(field(route, "aMap"), "markers");
        assertEquals(2, markers.size());
        assertEquals("第一教学楼", field(field(markers.get(1), "options"), "title"));
    }

    @Test
    public void routeNotSetOrNotOpenShowsTheAppsMessage() throws Exception {
        MainActivity main = login("newstudent");
        // Removing regLineNotes from the server data before the screen opens leaves it with no
        // route. It must then show an AlertDialog, and that dialog's positive button must close
        // the screen.
        CampusServer.running().data.remove("regLineNotes");
        Activity route = open(openMenu(main, "报到路线"));
        Dialog prompt = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        // The message view is passed in directly, so text is called with id 0 to read the view
        // itself.
        assertEquals("报到路线暂未确定，请稍后再试", text(prompt.findViewById(android.R.id.message), 0));
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(route::isFinishing);

        // With allowShowLine set to 0 in the school's greeting settings, the route screen takes
        // its other path: a toast instead of a dialog.
        settings().addProperty("allowShowLine", 0);
        open(openMenu(main, "报到路线"));
        waitFor(() -> "报到路线暂未开放".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newStudentEditsOwnInfoWithTheIdPhoto() throws Exception {
        MainActivity main = login("newstudent");
        Activity info = open(openMenu(main, "我的信息"));
        // The name line carries a prefix before the name, so only its ending is compared.
        waitFor(() -> text(info, R.id.tv_user_name).endsWith("赵雨"));
        assertTrue(text(info, R.id.tv_is_pay).endsWith("已缴费"));
        tapRight(info);
        Activity edit = open(next(info));
        waitFor(() -> text(edit, R.id.tel).length() > 0);
        assertEquals(edit.findViewById(R.id.nation_rl), edit.findViewById(R.id.nation).getParent());
        ((EditText) edit.findViewById(R.id.tel)).setText("");
        tapRight(edit);
        assertEquals("请输入联系电话,无则请输入无", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tel)).setText("13911112222");

        // Storage access is granted first. If a permission screen is started anyway it is opened,
        // so that next then returns the album Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.upload_portrait).performClick();
        Intent permission = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (permission != null) open(permission);
        Intent album = next(edit);
        assertEquals(LSelectPictureActivity.class.getName(), album.getComponent().getClassName());
        // The album itself is not driven. The crop screen is started directly with a picture URI,
        // and its result Intent is fed back to the edit screen under request code 199 against the
        // album Intent.
        Activity clip = AppRun.start(ClipImageUserPhotoActivity.class, new Intent().putExtra("pictureUri",
                Uri.parse("http://www.campus.example/files/img/portrait.png")));
        waitFor(() -> ((BaseActivity) clip).rightItem.isClickable());
        tapRight(clip);
        waitFor(clip::isFinishing);
        shadowOf(edit).receiveResult(album, 199, shadowOf(clip).getResultIntent());
        photoTallerThanLine(edit, R.id.upload_portrait, R.id.tel);
        edit.findViewById(R.id.nation_rl).performClick();
        // The nation picker is skipped: its result is built by hand with inputString and nationId,
        // against the Intent the row started.
        shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, new Intent().putExtra("inputString", "回族").putExtra("nationId", 2));
        edit.findViewById(R.id.political_status_rl).performClick();
        // The first WheelView in the political-status dialog is moved to item 2 before confirming,
        // and that is the entry expected on the info screen later.
        ImTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class).setCurrentItem(2);
        confirmWheel();
        edit.findViewById(R.id.domicile_dist_rl).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.firtst_wheel)).setCurrentItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        tapRight(edit);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13911112222", student(2).get("tel").getAsString());
        // The saved photo URL must put the student's id 2 into the stdphoto file name.
        assertTrue(student(2).get("photoUrl").getAsString().contains("/files/stdphoto/2-"));
        // Opening the info screen again checks the values as the server now returns them, not just
        // the fields of the edit screen.
        Activity again = open(openMenu(main, "我的信息"));
        waitFor(() -> text(again, R.id.tv_user_domicile).contains("江苏省南京市"));
        assertTrue(text(again, R.id.tv_user_nation).contains("回族") && text(again, R.id.tv_user_political).contains("群众"));
        photoTallerThanLine(again, R.id.iv_user_photo, R.id.tv_user_name);
    }

    @Test
    public void editingAndBookingAreRefusedWhenTheSwitchIsOff() throws Exception {
        MainActivity main = login("newstudent");
        // With allowUpdRegInfo set to 0, the edit tap must only raise a toast and start no
        // activity. Opening the booking screen must finish it at once, showing the same toast.
        settings().addProperty("allowUpdRegInfo", 0);
        Activity info = open(openMenu(main, "我的信息"));
        waitFor(() -> text(info, R.id.tv_user_name).endsWith("赵雨"));
        tapRight(info);
        waitFor(() -> "信息填报已关闭，暂不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(info).getNextStartedActivity());
        Activity appoint = open(openMenu(main, "预约报到"));
        waitFor(appoint::isFinishing);
        assertEquals("信息填报已关闭，暂不能修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffSeeStatisticsChartsAndSearchAStudent() throws Exception {
        Activity home = open(openMenu(login("staff"), "迎新管理"));
        assertEquals("报到统计", label(home, R.id.ly_report_statistics));
        home.findViewById(R.id.ly_report_statistics).performClick();
        Activity reg = open(next(home));
        // The screen's counts are read as strings, and waiting for the total of 5 marks the end of
        // the load.
        waitFor(() -> "5".equals(text(reg, R.id.tv_new_std_count)));
        assertEquals("2", text(reg, R.id.tv_has_fill_count));
        ListView academies = listed(reg, R.id.child_statistics_list);
        assertEquals("已报到:2", text(row(academies, 0), R.id.first_line_third_title));
        // Tapping an academy fills the right-side slide menu inside the same activity, which is
        // why majors is read from reg and not from a newly started screen.
        academies.performItemClick(null, 0, 0);
        ListView majors = listed(reg, R.id.right_slide_menu);
        assertEquals("软件工程", text(row(majors, 0), R.id.first_line_main_title));
        assertEquals("新生总数:3", text(row(majors, 0), R.id.first_line_sec_title));
        majors.performItemClick(null, 0, 0);
        ListView stds = listed(open(next(reg)), R.id.simple_lv);
        assertEquals(3, stds.getAdapter().getCount());
        assertEquals("已报到", text(row(stds, 1), R.id.student_fill_status));

        home.findViewById(R.id.ly_appoint_statistics).performClick();
        Activity appoint = open(next(home));
        ViewPager pages = (ViewPager) appoint.findViewById(R.id.tab_view_pager);
        // The chart list lives in the first child page of the ViewPager, so it is looked up in
        // that page and handed back once its adapter is set.
        ListView days = waitFor(() -> {
            ListView lv = (ListView) pages.getChildAt(0).findViewById(R.id.chart_list);
            return lv.getAdapter() != null ? lv : null;
        });
        assertEquals(2, days.getAdapter().getCount());
        // The range summary must be laid out above the day list.
        assertTrue(pages.getChildAt(0).findViewById(R.id.tv_range_statistic).getTop() < days.getTop());
        View day = row(days, 0);
        assertEquals("2017-09-01", text(day, R.id.tv_date));
        assertEquals("2人已预约", text(day, R.id.tv_std_count));
        // The line chart is checked through reflection on its data object, which must hold two
        // data sets for the day.
        assertEquals(2, ((List<?>) field(field(day.findViewById(R.id.line_chart), "data"), "dataSets")).size());

        // The search screen hangs off the registration statistics screen's right action item.
        // setQuery with submit set to true runs the search by ID-card number.
        tapRight(reg);
        Activity search = open(next(reg));
        ((SearchView) ((BaseActivity) search).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sv)).setQuery("330102199903120046", true);
        ListView found = listed(search, R.id.college_map_list_activity_lv);
        assertEquals("周琳", text(row(found, 0), R.id.student_name));
        found.performItemClick(null, 0, 0);
        Activity whole = open(next(search));
        waitFor(() -> text(whole, R.id.tv_user_name).endsWith("周琳"));
        assertEquals("姓名：周琳", text(whole, R.id.tv_user_name));
        photoTallerThanLine(whole, R.id.iv_user_photo, R.id.tv_user_name);
    }

    @Test
    public void staffQueryDormOccupancyAndARoomsStudents() throws Exception {
        Activity home = open(openMenu(login("staff"), "迎新管理"));
        assertEquals("铺位查询", label(home, R.id.ly_bed_info));
        home.findViewById(R.id.ly_bed_info).performClick();
        Activity query = open(next(home));
        assertEquals("舍楼铺位统计", label(query, R.id.ly_statistic_dor));
        query.findViewById(R.id.ly_statistic_dor).performClick();
        Activity buildings = open(next(query));
        ListView list = listed(buildings, R.id.lv_build);
        // Totals and counts on the building row come from the dorm data. Row 0 must show 20 beds
        // in all, of which 2 are taken.
        assertEquals("总铺位:20", text(row(list, 0), R.id.tv_room_sum));
        assertEquals("已选:2", text(row(list, 0), R.id.tv_room_selected));
        list.performItemClick(null, 0, 0);
        Activity rooms = open(next(buildings));
        ListView roomList = listed(rooms, R.id.simple_lv);
        assertEquals("可抢:4", text(row(roomList, 0), R.id.tv_room_remain));
        roomList.performItemClick(null, 0, 0);
        RoomActivity room = (RoomActivity) open(next(rooms));
        List<TextView> beds = waitFor(() -> room.roomFragment != null && room.roomFragment.getBedViewList().size() == 6 ? room.roomFragment.getBedViewList() : null);
        assertEquals("周琳已选", beds.get(1).getText().toString());
        // In the staff view, tapping a taken bed opens that student's full information instead of
        // picking the bed.
        beds.get(1).performClick();
        Activity whole = open(next(room));
        waitFor(() -> text(whole, R.id.tv_user_name).endsWith("周琳"));
        photoTallerThanLine(whole, R.id.iv_user_photo, R.id.tv_user_name);
    }

    @Test
    public void statisticsFollowTheStudentsState() throws Exception {
        MainActivity main = login("staff");
        // Before the screens load, student 2 is given bed 5 of room 110102, and student 110002 is
        // marked as having filled in their info. The counts below must include these edits.
        bed(110102, 5).addProperty("stdId", 2);
        student(110002).addProperty("isFillInfo", 1);
        Activity home = open(openMenu(main, "迎新管理"));
        home.findViewById(R.id.ly_new_std_info).performClick();
        Activity fill = open(next(home));
        waitFor(() -> "5".equals(text(fill, R.id.tv_has_fill_count)));
        assertEquals("0", text(fill, R.id.tv_no_fill_count));
        assertEquals("未填信息", text(fill, R.id.tv_no_fill));
        home.findViewById(R.id.ly_bed_info).performClick();
        Activity query = open(next(home));
        query.findViewById(R.id.ly_std_dor_statistic).performClick();
        Activity beds = open(next(query));
        // Waiting on the taken-bed count marks the end of the load, and the rows then split the
        // counts per academy.
        waitFor(() -> "3".equals(text(beds, R.id.tv_has_fill_count)));
        assertEquals("2", text(beds, R.id.tv_no_fill_count));
        ListView academies = listed(beds, R.id.child_statistics_list);
        assertEquals("已抢铺:3", text(row(academies, 0), R.id.first_line_third_title));
        assertEquals("已抢铺:0", text(row(academies, 1), R.id.first_line_third_title));
        assertEquals("未抢铺:1", text(row(academies, 0), R.id.first_line_forth_title));
    }

    /**
     * Looks up a regStudents record by stdId. Tests both read it after a screen saves and change
     * it with addProperty before a screen loads.
     */
    static JsonObject student(long stdId) {
        return CampusServer.running().find("regStudents", "stdId", stdId);
    }

    static JsonObject settings() {
        // The greeting settings are kept per school, and school 1 is the one these tests switch
        // options on.
        return CampusServer.running().find("greetSettings", "schoolId", 1);
    }

    /**
     * bedId counts from 1, so bed(110101, 3) reads index 2 of the beds array of the room whose
     * assignId is 110101.
     */
    static JsonObject bed(long assignId, int bedId) {
        return CampusServer.running().find("dormRooms", "assignId", assignId).getAsJsonArray("beds").get(bedId - 1).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        return AppRun.start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * The lambda gives up the list only once it has an adapter with at least one row, so a list
     * that stays empty keeps waitFor polling.
     */
    static ListView listed(Activity activity, int id) {
        return waitFor(() -> {
            ListView lv = (ListView) activity.findViewById(id);
            return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter with no view to reuse, so a row can be read
        // without the list laying out. Each call makes a new view.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(Object view, int id) {
        // Takes either an Activity or a View. For a View, id 0 means the view itself is the
        // TextView; any other id is looked up beneath it. label relies on id 0 to read a row's
        // first child.
        View v = view instanceof Activity ? ((Activity) view).findViewById(id) : id == 0 ? (View) view : ((View) view).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String label(Activity activity, int row) {
        // The caption of a row is its first child, so that child must be a TextView or the cast in
        // text fails.
        return text(((ViewGroup) activity.findViewById(row)).getChildAt(0), 0);
    }

    /** Once its image has loaded, the photo stands taller than the line of text beside it. */
    static void photoTallerThanLine(Activity activity, int photo, int line) {
        ImageView view = (ImageView) activity.findViewById(photo);
        // The wait lasts until the image loader has set its rounded drawable and no layout is
        // pending, so the heights compared next are final.
        waitFor(() -> view.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable && !view.isLayoutRequested());
        assertTrue(view.getHeight() > activity.findViewById(line).getHeight());
    }

    static void tapRight(Activity activity) {
        ((BaseActivity) activity).rightItem.performClick();
    }

    static void confirmWheel() {
        // Taps confirm in whichever dialog was shown last, so it must directly follow the tap that
        // opened a wheel.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
    }

    static Object field(Object o, String name) throws Exception {
        // Walks from the object's own class up through each superclass and returns the first field
        // with that name, private or not. For example, a field declared on a map's base class is
        // still found. Only a name found on no class in the chain reaches the throw below.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
