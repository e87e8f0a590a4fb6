/*
 * Drives the app's campus news, notice and campus map screens end to end under Robolectric,
 * against the CampusServer that AppRun starts once and reloads on every login. Every test signs in
 * through AppRun.login, taps a home grid item, then follows each started intent by building the
 * activity it names with open, so one screen leads to the next as on a device. Assertions read
 * both the rendered rows and the server's live tables; the notices table is read through notices()
 * and reflects the app's writes until the next login reloads the data. The dialog helpers choose
 * and confirm always act on ShadowDialog's latest dialog.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.permissionScreen;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.gpsservice.RouteActivity;
import com.velratix.schoolu.activity.notice.NoticeDetailActivity;
import com.velratix.schoolu.activity.notice.NoticeEditActivity;
import com.velratix.schoolu.activity.notice.NoticeListActivity;
import com.velratix.schoolu.activity.notice.NoticeMineListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class CampusInfoTest {

    /**
     * Builds the class HomeTest.intentClass gives for the intent and runs it through create, start
     * and resume with the intent attached, so the new screen sees the extras the previous one put
     * in.
     */
    static Activity open(Intent intent) {
        return start(HomeTest.intentClass(intent), intent);
    }

    /**
     * The view is looked up once, before the wait, so this suits screens whose layout is already
     * set. Rows come from server responses on background work, so it polls until the adapter holds
     * at least one row, and fails by AppRun.waitFor's timeout if none arrive.
     */
    static ListView listed(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Builds the row fresh from the adapter (null convertView) rather than reading a laid-out
     * child, so rows outside the visible area can be read as well.
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Reads the running server's table directly, so it shows notices the app added or removed
     * during this test.
     */
    static JsonArray notices() {
        return CampusServer.running().table("notices");
    }

    @Test
    public void newsColumnsArticlesAndDetail() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity news = open(AppRun.openMenu(main, "校园新闻"));
        ViewPager pager = waitFor(() -> { // the screen sets its layout again once the columns have loaded
            ViewPager p = (ViewPager) news.findViewById(R.id.school_news_activity_view_pager);
            return p != null && p.getAdapter() != null ? p : null;
        });
        // Index 1 is the second column, which only exists after the columns arrive from the
        // server.
        assertEquals("学术动态", pager.getAdapter().getPageTitle(1));
        ListView list = listed(news, R.id.mLv);
        assertEquals("图书馆延长自习开放时间", rowText(list, 0, R.id.school_news_list_item_title_tv));
        shadowOf(list).performItemClick(0);
        Activity detail = open(next(news));
        WebView web = (WebView) detail.findViewById(R.id.xiaoyuan_webview);
        // The detail screen hands the article body to loadDataWithBaseURL after its request
        // returns, so the shadow's last such call is awaited before its data is compared.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>图书馆延长自习开放时间</p><p>（青山大学新闻中心）</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void studentReadsNoticesWithoutMineAction() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity list = open(AppRun.openMenu(main, "通知公告"));
        // A student's notice list hides the bar's right item entirely (GONE), so no own-notice
        // screen can be reached.
        assertEquals(android.view.View.GONE, ((BaseActivity) list).rightItem.getVisibility());
        ListView rows = listed(list, R.id.lvNoticeList);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("宿舍安全检查通知", rowText(rows, 0, R.id.tvNoticeTitle));
        shadowOf(rows).performItemClick(1);
        Activity detail = open(next(list));
        assertEquals("王建国", HomeTest.text(detail, R.id.tvSchoolNoticeSection));
        assertEquals("本周三数据结构课程调至周四第三节，地点不变。", HomeTest.text(detail, R.id.tvSchoolNoticeContent));
    }

    @Test
    public void teacherPublishesEditsAndDeletesOwnNotice() throws Exception {
        MainActivity main = AppRun.login("teacher");
        NoticeListActivity list = (NoticeListActivity) open(AppRun.openMenu(main, "通知管理"));
        int[] title = new int[2], right = new int[2]; // the bar's right item: at the end, level with the title, inside the bar
        list.titleTv.getLocationInWindow(title);
        list.rightItem.getLocationInWindow(right);
        // Horizontal check: the right item's left edge is at or past the title's right edge, and a
        // positive height proves it was laid out at all.
        assertTrue(right[0] >= title[0] + list.titleTv.getWidth() && list.rightItem.getHeight() > 0);
        // Compares vertical centres within one pixel, with integer halves; for example a title at
        // y 10 with height 40 (centre 30) and an item at y 14 with height 32 (centre 30) differ by
        // 0.
        assertTrue(Math.abs(right[1] + list.rightItem.getHeight() / 2 - title[1] - list.titleTv.getHeight() / 2) <= 1);
        // getBottom is relative to the item's parent, so this keeps the item within the height of
        // the bar's custom view.
        assertTrue(list.rightItem.getBottom() <= list.getSupportActionBar().getCustomView().getHeight());
        list.rightItem.performClick();
        NoticeMineListActivity mine = (NoticeMineListActivity) open(next(list));
        assertEquals(1, listed(mine, R.id.lvNoticeList).getAdapter().getCount());
        mine.rightItem.performClick();
        NoticeEditActivity edit = (NoticeEditActivity) open(next(mine));
        assertEquals("通知标题", ((EditText) edit.findViewById(R.id.etSchoolNoticeTitle)).getHint().toString());
        ((EditText) edit.findViewById(R.id.etSchoolNoticeTitle)).setText("期末考试安排");
        ((EditText) edit.findViewById(R.id.etSchoolNoticeContent)).setText("数据结构期末考试定于第十八周。");
        edit.findViewById(R.id.btnSchoolNotice).performClick();
        // Publishing finishes the edit screen once the server answers, so the toast is checked
        // only after isFinishing turns true.
        waitFor(edit::isFinishing);
        assertEquals("发布通知成功！", ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) mine.findViewById(R.id.lvNoticeList);
        // The own-notice list, still alive behind the edit screen, must reach two rows by itself
        // without being reopened.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("期末考试安排", rowText(rows, 0, R.id.tvNoticeTitle));
        // The newly published notice is the last element of the server's table; this object is
        // kept and read again after the edit below.
        JsonObject saved = notices().get(notices().size() - 1).getAsJsonObject();
        assertEquals(2011, saved.get("userId").getAsLong());

        shadowOf(rows).performItemClick(0);
        NoticeDetailActivity detail = (NoticeDetailActivity) open(next(mine));
        detail.rightItem.performClick();
        // Item 0 of the detail screen's action list leads to the edit screen; item 1, used further
        // down, leads to the delete confirmation.
        choose(0);
        NoticeEditActivity change = (NoticeEditActivity) open(next(detail));
        ((EditText) change.findViewById(R.id.etSchoolNoticeContent)).setText("考试改到第十九周。");
        change.findViewById(R.id.btnSchoolNotice).performClick();
        waitFor(change::isFinishing);
        // The object fetched before the edit is read again, so this passes only if the server
        // updates the stored record in place.
        assertEquals("考试改到第十九周。", saved.get("noticeContent").getAsString());

        detail.rightItem.performClick();
        choose(1);
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Back to three: the table held three notices, one was published and this one deleted.
        assertEquals(3, notices().size());
        waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void noticeRules() throws Exception {
        MainActivity main = AppRun.login("teacher");
        // Started directly with an intent that carries no extras, so no notice is passed in to the
        // form.
        NoticeEditActivity edit = start(NoticeEditActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.etSchoolNoticeContent)).setText("内容");
        edit.findViewById(R.id.btnSchoolNotice).performClick();
        // Both empty-field checks answer with a toast straight away, without a request, which is
        // why no waitFor is needed here.
        assertEquals("通知标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etSchoolNoticeTitle)).setText("标题");
        ((EditText) edit.findViewById(R.id.etSchoolNoticeContent)).setText("");
        edit.findViewById(R.id.btnSchoolNotice).performClick();
        assertEquals("通知内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server: the table still holds the three loaded
        // notices.
        assertEquals(3, notices().size());

        // Another user's notice, opened as if it were the teacher's own: the server refuses both.
        NoticeListActivity list = (NoticeListActivity) open(AppRun.openMenu(main, "通知管理"));
        ListView rows = listed(list, R.id.lvNoticeList);
        // The adapter's row item is cast to Serializable to fit the extra, and KEY_ISFROM_MINE set
        // to true gives the detail screen the edit and delete actions used below.
        Intent other = new Intent().putExtra(NoticeDetailActivity.KEY_NOTICE, (java.io.Serializable) rows.getAdapter().getItem(0))
                .putExtra(NoticeDetailActivity.KEY_ISFROM_MINE, true);
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, other);
        detail.rightItem.performClick();
        choose(1);
        confirm();
        waitFor(() -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A delete the server refuses leaves the detail screen open.
        assertFalse(detail.isFinishing());
        detail.rightItem.performClick();
        choose(0);
        NoticeEditActivity change = (NoticeEditActivity) open(next(detail));
        ((EditText) change.findViewById(R.id.etSchoolNoticeTitle)).setText("改掉别人的通知");
        change.findViewById(R.id.btnSchoolNotice).performClick();
        waitFor(() -> "编辑通知失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, notices().size());
        // Notice 3 is looked up by noticeId and still carries its loaded title after the refused
        // edit.
        assertEquals("宿舍安全检查通知", CampusServer.running().find("notices", "noticeId", 3).get("noticeTitle").getAsString());
    }

    @Test
    public void noticeListLoadsMoreAndOwnListCanBeEmpty() throws Exception {
        // Removes the notice at index 1 and appends ten deep copies of notice 0 with ids 10 to 19
        // and creation times on successive days, so the table grows from 3 to 2 + 10 = 12 notices.
        MainActivity main = AppRun.login("teacher", data -> {
            JsonArray all = data.getAsJsonArray("notices");
            all.remove(1);
            for (int i = 10; i < 20; i++) {
                JsonObject n = all.get(0).getAsJsonObject().deepCopy();
                n.addProperty("noticeId", i);
                n.addProperty("crtTime", "2017-10-" + i + " 08:00:00");
                all.add(n);
            }
        });
        NoticeListActivity list = (NoticeListActivity) open(AppRun.openMenu(main, "通知管理"));
        ListView rows = listed(list, R.id.lvNoticeList);
        // The first load shows ten of the twelve; onLoadMore fetches the remaining two, giving 12.
        assertEquals(10, rows.getAdapter().getCount());
        list.onLoadMore();
        waitFor(() -> rows.getAdapter().getCount() == 12);
        // The copies all repeat notice 0's owner, and with index 1 gone the teacher has no notice
        // of their own, so the own list shows its empty-state text.
        list.rightItem.performClick();
        Activity mine = open(next(list));
        waitFor(() -> mine.findViewById(R.id.tv_no_data).getVisibility() == android.view.View.VISIBLE);
        assertEquals("没有任何通知", HomeTest.text(mine, R.id.tv_no_data));
    }

    @Test
    public void searchBuildingAndNavigateOnFoot() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity map = open(AppRun.openMenu(main, "校园导航"));
        ListView list = listed(map, R.id.college_map_list_activity_lv);
        // Eight places are listed before any filtering.
        assertEquals(8, list.getAdapter().getCount());
        SearchView search = (SearchView) ((BaseActivity) map).getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sv);
        // setQuery with submit false filters the list as the text changes; two of the eight places
        // match the query.
        search.setQuery("教学楼", false);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Granting fine location up front lets the permission check pass; permissionScreen still
        // runs Dexter's screen if a request is left pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The two filtered rows may come in either order, so the index of 第二教学楼 is worked out
        // rather than assumed.
        int second = ((String) list.getAdapter().getItem(0)).equals("第二教学楼") ? 0 : 1;
        shadowOf(list).performItemClick(second);
        permissionScreen();
        confirm();
        // With no last-known location set, the tap ends in the empty-location toast and no route
        // screen is started.
        waitFor(() -> "定位失败获取到的位置信息为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(map).getNextStartedActivity());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.12);
        // The second tap finds this last-known GPS fix and goes on to start the route.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(list).performItemClick(second);
        permissionScreen();
        confirm();
        Intent route = next(map);
        assertEquals(0, route.getIntExtra("type", -1));
        // The start point is the device fix set above; the end point is the chosen place's
        // coordinates.
        assertEquals("30.27/120.12", latLng(route.getParcelableExtra("startLatLng")));
        assertEquals("30.2713/120.119", latLng(route.getParcelableExtra("endLatLng")));
        RouteActivity navi = (RouteActivity) open(route);
        // Runs the main looper's queued work so that any startup step that would close the route
        // screen has already run before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(navi.isFinishing());
    }

    /**
     * Reads the point back through the parcel NaviLatLng writes, latitude then longitude as
     * doubles; Double's toString gives the short form, for example 30.27 and 120.12 give
     * "30.27/120.12".
     */
    static String latLng(NaviLatLng point) {
        Parcel parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel.readDouble() + "/" + parcel.readDouble();
    }

    /**
     * Clicks a row of the latest AlertDialog's item list, passing the position as the row id too.
     */
    static void choose(int item) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, item, item);
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog, because it may appear only after a
     * background step, then presses its positive button.
     */
    static void confirm() {
        Dialog d = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
