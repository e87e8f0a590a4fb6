/*
 * Robolectric tests cover the home tab's menu grid and banner carousel, plus the me tab's profile,
 * school record, FAQ, guide and feedback screens. Each checks both the views and the in-process
 * CampusServer data. A test logs in through AppRun, taps a view, takes the Intent that the tap
 * started with next, and starts it with start, often through meRow and intentClass. The tests
 * start each child screen themselves, so they hand its result back by hand with receiveResult.
 * Server data is edited in place, or through the login hook, to set up cases such as a missing
 * signature or an empty FAQ.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.common.utils.ACache;
import com.velratix.schoolu.fragment.HomeFragment;
import com.velratix.schoolu.activity.photo.ClipImageActivity;
import com.velratix.schoolu.activity.photo.ClipImageUserPortraitActivity;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Unlike the helper of the same name in GreetNewTest, this one only looks a view up in an
     * activity.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row of the me tab and starts the screen it opens. */
    static Activity meRow(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Intent intent = next(main);
        return start(intentClass(intent), intent);
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> intentClass(Intent intent) {
        // ClassNotFoundException is rethrown unchecked, so callers such as meRow need not declare
        // it.
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void homeGridShowsRoleMenuAndBannerCarousel() throws Exception {
        MainActivity main = AppRun.login("student");
        GridView grid = waitFor(() -> (GridView) main.findViewById(R.id.main_menu_rv));
        // The student role starts with a 12-cell grid.
        assertEquals(12, grid.getAdapter().getCount());
        // Copies of the first two entries are added to the server's student menu, so the next menu
        // fetch returns a longer list.
        com.google.gson.JsonArray items = CampusServer.running().data.getAsJsonObject("menus").getAsJsonObject("student").getAsJsonArray("nextLevelList");
        items.add(items.get(0).deepCopy());
        items.add(items.get(1).deepCopy());
        ACache.get(main).put("SYS_MENU_INFO1", "", -1); // the day's menu has run out, as a resume finds it
        // Each HomeFragment is asked directly to check for a menu update, which must fetch the
        // enlarged menu now that the cache entry is cleared.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) ((HomeFragment) f).checkIsUpdateMenu();
        // Both the adapter count and the child count are awaited, so the cells checked next exist
        // as laid-out children.
        waitFor(() -> grid.getAdapter().getCount() == 15 && grid.getChildCount() == 15);
        for (int i = 0; i < items.size(); i++) { // cells that were padding now show their entries
            assertEquals(android.view.View.VISIBLE, grid.getChildAt(i).findViewById(R.id.menu_text_title).getVisibility());
        }
        ViewPager banners = waitFor(() -> {
            ViewPager p = (ViewPager) main.findViewById(R.id.home_fragment_recommendation_viewpager);
            return p.getAdapter() != null ? p : null;
        });
        assertEquals(2, banners.getAdapter().getCount());
        // The page view is only handed over once it has a click listener, so the tap below has an
        // effect.
        android.view.View banner = waitFor(() -> {
            android.view.View v = banners.findViewById(R.id.img_recommend);
            return v != null && v.hasOnClickListeners() ? v : null;
        });
        banner.performClick();
        Intent web = next(main);
        assertEquals("com.velratix.schoolu.activity.WebBrowserActivity", web.getComponent().getClassName());
        assertEquals("http://www.campus.example/webapp/static/html/xiaoyuan/functionIntroduction.html", web.getStringExtra("web_url"));
        Intent news = AppRun.openMenu(main, "校园新闻");
        assertEquals("com.velratix.schoolu.activity.schoolnews.SchoolNewsActivity", news.getComponent().getClassName());
    }

    @Test
    public void bannerCarouselAdvancesAgainAfterAPause() throws Exception {
        // A controller-built MainActivity, started with the login's Intent, is used so that the
        // test can pause and resume it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppRun.login("student").getIntent()).setup();
        ViewPager banners = waitFor(() -> {
            ViewPager p = (ViewPager) screen.get().findViewById(R.id.home_fragment_recommendation_viewpager);
            return p.getAdapter() != null ? p : null;
        });
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the advance already posted runs while paused
        // The page is read after the paused idle, so only an advance scheduled after the resume
        // can change it.
        int page = banners.getCurrentItem();
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // With 2 pages, page 0 must become 1 and page 1 must wrap back to 0.
        assertEquals((page + 1) % banners.getAdapter().getCount(), banners.getCurrentItem());
    }

    static JsonObject ownProfile() {
        // Reads the userInfo of user 1001, which the student login tests treat as their own
        // profile.
        return CampusServer.running().find("users", "userId", 1001).getAsJsonObject("whole").getAsJsonObject("userInfo");
    }

    @Test
    public void ownProfileNicknameEditAndPortraitUpload() throws Exception {
        MainActivity main = AppRun.login("student");
        assertEquals("李明", text(main, R.id.me_fragment_name_tv));
        Activity info = meRow(main, R.id.me_fragment_portrait_ly);
        assertEquals("小明", text(info, R.id.me_name_tv));
        assertEquals("好好学习", text(info, R.id.me_signature_tv));
        info.findViewById(R.id.me_name_rl).performClick();
        Intent editName = next(info);
        Activity edit = start(intentClass(editName), editName);
        assertEquals("小明", ((EditText) edit.findViewById(R.id.edit_text_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_text_et)).setText("明明");
        ((BaseActivity) edit).rightItem.performClick();
        // The edit screen's result code and data are forwarded to the info screen by hand, against
        // the Intent that started the edit.
        shadowOf(info).receiveResult(editName, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "明明".equals(text(info, R.id.me_name_tv)));
        assertEquals("明明", ownProfile().get("userNickName").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.me_portrait_rl).performClick();
        AppRun.permissionScreen();
        Intent album = next(info);
        // The crop screen is started directly with a picture URI, and its result is later fed back
        // under request code 199 against the album Intent.
        Activity clip = start(ClipImageUserPortraitActivity.class, new Intent().putExtra("pictureUri",
                Uri.parse("http://www.campus.example/files/img/portrait.png")));
        waitFor(() -> ((BaseActivity) clip).rightItem.isClickable());
        ((BaseActivity) clip).rightItem.performClick();
        waitFor(clip::isFinishing);
        String portrait = ownProfile().get("userPortrait").getAsString();
        // The stored portrait URL must carry the user id 1001 in its file name.
        assertTrue(portrait.startsWith("http://www.campus.example/files/portrait/1001-"));
        shadowOf(info).receiveResult(album, 199, shadowOf(clip).getResultIntent());
        // After the result is delivered, the cached self info in WholeUserInfoService must hold
        // the same URL as the server.
        assertEquals(portrait, WholeUserInfoService.getInstance().getSelfFriendInfo().getUserPortrait());
    }

    @Test
    public void aCropThatCannotBeSavedClosesTheUploadDialogAndSaysSo() throws Exception {
        AppRun.login("student");
        String portraitBefore = ownProfile().get("userPortrait").getAsString();
        // A folder with a file in it stands where the crop is written, so the crop can't be saved.
        File blocked = new File(Environment.getExternalStorageDirectory(), ClipImageActivity.TMP_PATH);
        // mkdirs on the nested "kept" folder also creates TMP_PATH itself as a directory.
        assertTrue(new File(blocked, "kept").mkdirs());
        try {
            ClipImageUserPortraitActivity clip = start(ClipImageUserPortraitActivity.class, new Intent().putExtra("pictureUri",
                    Uri.parse("http://www.campus.example/files/img/portrait.png")));
            waitFor(() -> clip.rightItem.isClickable());
            clip.rightItem.performClick();
            // The test waits until the upload dialog has closed, then expects a failure toast and
            // an unchanged portrait on the server.
            waitFor(() -> !clip.mDialog.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传头像失败:"));
            assertEquals(portraitBefore, ownProfile().get("userPortrait").getAsString());
        } finally {
            // "kept" must be deleted first, because a directory that still holds a file cannot be
            // deleted.
            new File(blocked, "kept").delete();
            blocked.delete();
        }
    }

    @Test
    public void unsetSignatureIsEditedFromEmptyNotFromItsPlaceholder() throws Exception {
        // The login hook strips userSign from user 1001's data before login, so the profile has no
        // signature at all.
        MainActivity main = AppRun.login("student", d -> {
            for (JsonElement u : d.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("userId").getAsLong() == 1001) u.getAsJsonObject().getAsJsonObject("whole").getAsJsonObject("userInfo").remove("userSign");
            }
        });
        Activity info = meRow(main, R.id.me_fragment_portrait_ly);
        assertEquals("未填写", text(info, R.id.me_signature_tv));
        info.findViewById(R.id.me_signature_rl).performClick();
        Intent editSign = next(info);
        Activity edit = start(intentClass(editSign), editSign);
        // The edit field must start empty, not with the placeholder shown on the profile. Saving
        // it must then store an empty string, which is why the test waits until the key exists.
        assertEquals("", ((EditText) edit.findViewById(R.id.edit_text_et)).getText().toString());
        ((BaseActivity) edit).rightItem.performClick();
        shadowOf(info).receiveResult(editSign, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> ownProfile().has("userSign"));
        assertEquals("", ownProfile().get("userSign").getAsString());
    }

    @Test
    public void studentSeesOwnSchoolRecord() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity record = meRow(main, R.id.user_info_rl);
        waitFor(() -> text(record, R.id.std_class).length() > 0);
        assertEquals("李明", text(record, R.id.std_name));
        assertEquals("2016010101", text(record, R.id.student_cd));
        // The caption of the student-number line is the first child of the number's parent.
        assertEquals("学号", ((TextView) ((android.view.ViewGroup) record.findViewById(R.id.student_cd).getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void staffRecordWithCoursesAndMissingRecordMessage() throws Exception {
        MainActivity main = AppRun.login("teacher");
        Activity record = meRow(main, R.id.user_info_rl);
        ListView courses = (ListView) record.findViewById(R.id.tec_course_info);
        waitFor(() -> courses.getAdapter() != null);
        assertEquals("王建国", text(record, R.id.staff_name));
        assertEquals(record.findViewById(R.id.tec_course_info_ly), courses.getParent());
        // The expected course count is taken from the server's courses with tchId 11, so it
        // follows the data rather than a fixed number.
        assertEquals(CampusServer.running().where("courses", "tchId", 11).size(), courses.getAdapter().getCount());
        // Once staff 11 is removed, reopening the record screen must show the missing-record
        // toast.
        CampusServer.running().table("staff").remove(CampusServer.running().find("staff", "staffId", 11));
        meRow(main, R.id.user_info_rl);
        waitFor(() -> "没有该职工的信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void faqListDetailAndCustomerService() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity faq = meRow(main, R.id.faq_rl);
        ListView list = (ListView) faq.findViewById(R.id.lvFAQList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        // The tap on position 2 must open the detail screen of the third question.
        shadowOf(list).performItemClick(2);
        Intent open = next(faq);
        Activity detail = start(intentClass(open), open);
        assertEquals("为什么签到时提示不在签到范围？", text(detail, R.id.tvFAQTitle));
        faq.findViewById(R.id.ivCustomerService).performClick();
        assertEquals("在线客服", next(faq).getStringExtra("title"));

        // Replacing faq with an empty array makes the next FAQ screen show a load-failure view
        // that has height, and hide the customer-service button.
        CampusServer.running().data.add("faq", new com.google.gson.JsonArray());
        Activity empty = meRow(main, R.id.faq_rl);
        waitFor(() -> empty.findViewById(R.id.load_fail_rl).getVisibility() == android.view.View.VISIBLE);
        assertTrue(empty.findViewById(R.id.load_fail_rl).getHeight() > 0);
        assertEquals(android.view.View.GONE, empty.findViewById(R.id.ivCustomerService).getVisibility());
    }

    @Test
    public void guideOpensFunctionIntroductionPage() throws Exception {
        MainActivity main = AppRun.login("student");
        main.findViewById(R.id.rl_user_guide).performClick();
        Intent guide = next(main);
        Activity web = start(intentClass(guide), guide);
        assertEquals("使用指南", ((BaseActivity) web).titleTv.getText().toString());
        assertEquals("http://www.campus.example/webapp/static/html/xiaoyuan/functionIntroduction.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.xiaoyuan_webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackIsNotSent() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity feedback = meRow(main, R.id.feedback_rl);
        EditText edit = (EditText) feedback.findViewById(R.id.edit_text_et);
        ((BaseActivity) feedback).rightItem.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CampusServer.running().table("feedback").size());
        edit.setText("签到页面希望能显示课程地点");
        ((BaseActivity) feedback).rightItem.performClick();
        // Once the send succeeds the screen finishes. The stored row is checked only for the text,
        // since its other fields are not asserted.
        waitFor(feedback::isFinishing);
        JsonObject log = CampusServer.running().table("feedback").get(0).getAsJsonObject();
        assertTrue(log.toString().contains("签到页面希望能显示课程地点"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
