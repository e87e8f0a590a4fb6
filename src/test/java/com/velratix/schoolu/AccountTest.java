/*
 * Robolectric tests that drive the real login, session, password, e-mail, logout, update and about
 * screens against a running CampusServer. They check both what the UI shows and what the server's
 * JSON data holds afterwards. Static helpers read server users, fill and read views, follow a tap
 * into the screen it starts, and find or confirm the latest alert dialog. AppRun supplies server
 * start-up, login, activity starts and waitFor. Server state is read through
 * CampusServer.running().data, so assertions see what the app's requests changed.
 */
package com.velratix.schoolu;

import static com.velratix.schoolu.AppRun.next;
import static com.velratix.schoolu.AppRun.start;
import static com.velratix.schoolu.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratix.schoolu.activity.LaunchActivity;
import com.velratix.schoolu.activity.LoginActivity;
import com.velratix.schoolu.activity.MainActivity;
import com.velratix.schoolu.activity.SplashActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.http.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import schoolu.server.Account;
import schoolu.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Linear scan of the server's users array by loginName; it returns the object held in the
     * server data, or null when no entry matches.
     */
    static JsonObject user(String loginName) {
        for (JsonElement e : CampusServer.running().data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("loginName").getAsString().equals(loginName)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(Object from, int id) {
        // Accepts only an Activity or a Dialog as the source, and the view found must be a
        // TextView, or a cast throws.
        TextView v = (TextView) (from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id));
        return v.getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Activity from, int id) throws Exception {
        // The tapped view has to start a screen with an explicit component, because its class name
        // is loaded next.
        from.findViewById(id).performClick();
        Intent intent = next(from);
        // The unchecked cast trusts the caller's expected type; a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static Dialog alert() {
        // Yields a dialog only when the latest one is a showing alert of either the support or the
        // framework class, and null otherwise, so waitFor gets nothing until such an alert is up.
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return (d instanceof AlertDialog || d instanceof android.app.AlertDialog) && d.isShowing() ? d : null;
        });
    }

    /**
     * The two AlertDialog classes share no getButton, so each is cast separately before its
     * positive button is clicked.
     */
    static void ok(Dialog d) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static Intent appStarted() {
        // Takes the next start recorded on the application's shadow instead of a particular
        // activity's, for flows where the starting screen is not held.
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginWithSchoolLoadsDataBindsDeviceAndOpensMain() throws Exception {
        AppRun.server("student");
        LoginActivity login = start(LoginActivity.class, null);
        ListView schools = (ListView) login.findViewById(R.id.app_schoollist_lv);
        // Waits for the school list to get its adapter, since the selection below clicks one of
        // its items.
        waitFor(() -> schools.getAdapter() != null);
        login.findViewById(R.id.school_select_rl).performClick();
        // Position 1 of the list, which the next check expects to be 青山大学.
        schools.performItemClick(null, 1, 0);
        assertEquals("青山大学", text(login, R.id.app_school_tv));
        type(login, R.id.app_username_et, "student");
        type(login, R.id.app_password_et, "123456");
        login.findViewById(R.id.app_sign_in_bt).performClick();
        // The alert raised by signing in is confirmed before the start of MainActivity is checked.
        ok(alert());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A non-null deviceInfo on the server's user record shows the device was bound during
        // login.
        assertFalse(user("student").get("deviceInfo").isJsonNull());
        assertEquals("1001", PreferenceUtils.getLoginId());
        assertEquals("青山大学", PreferenceUtils.getSchoolName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerError() throws Exception {
        AppRun.server("nobody");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.app_username_et, "");
        type(login, R.id.app_password_et, "123456");
        login.findViewById(R.id.app_sign_in_bt).performClick();
        // An empty username is refused with a prompt on the login screen itself.
        assertEquals("用户名不能为空", text(login, R.id.login_prompt));
        type(login, R.id.app_username_et, "nobody@campus.example");
        type(login, R.id.app_password_et, "");
        login.findViewById(R.id.app_sign_in_bt).performClick();
        assertEquals("密码不能为空", text(login, R.id.login_prompt));
        // No dialog has appeared at all for the two refused attempts, unlike the attempt below.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.app_password_et, "123456");
        login.findViewById(R.id.app_sign_in_bt).performClick();
        // The unknown account is refused, and the error text reaches a toast.
        assertEquals("no such account: nobody", waitFor(ShadowToast::getTextOfLatestToast));
        // A dialog did open for that request but has been dismissed, and no screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedSessionResumesAndExpiredTokenGoesBackToLogin() throws Exception {
        AppRun.login("student");
        PreferenceUtils.saveHasSplashed(true); // as the first run left it
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // With a saved session, the splash hands over to LaunchActivity, which goes straight to
        // MainActivity.
        LaunchActivity launch = start(LaunchActivity.class, next(splash));
        assertEquals(MainActivity.class.getName(), next(launch).getComponent().getClassName());
        // Replaces the stored token with one the server refuses, then relaunches; this time the
        // login screen opens with the expiry toast.
        XYContext.getInstance().setToken("expired");
        start(LaunchActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), appStarted().getComponent().getClassName());
        assertEquals("您的token已经过期,请重新登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetMailIsRequestedFromLogin() throws Exception {
        AppRun.server("student");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_cant_login).performClick();
        // The can't-login link opens a dialog with an e-mail entry and a confirm button.
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.text_entry)).setText("nobody@campus.example");
        entry.findViewById(R.id.confirm).performClick();
        // An address bound to no account is refused with a toast, and the same dialog is then used
        // for a second try.
        assertEquals("该邮箱未绑定账号", waitFor(ShadowToast::getTextOfLatestToast));
        ((EditText) entry.findViewById(R.id.text_entry)).setText("liming@campus.example");
        entry.findViewById(R.id.confirm).performClick();
        assertTrue(message(alert()).startsWith("我们已经向您的邮箱发送了一封密码重置邮件"));
        // Index 0 being the bound address shows that the refused request queued no mail.
        assertEquals("liming@campus.example", CampusServer.running().data.getAsJsonArray("mails").get(0).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void passwordChangeChecksOldPasswordThenLogsOut() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity setting = open(main, R.id.setting_rl);
        Activity change = open(setting, R.id.setting_change_pwd);
        change.findViewById(R.id.change_pwd_act_confirm_btn).performClick();
        // Confirming with all fields empty gives the old-password prompt.
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_pwd_act_old_pwd_et, "654321");
        type(change, R.id.change_pwd_act_new_pwd_et, "abc123");
        type(change, R.id.change_pwd_act_confirm_pwd_et, "abc123");
        change.findViewById(R.id.change_pwd_act_confirm_btn).performClick();
        Dialog refused = alert();
        assertEquals("原密码错误", message(refused));
        ok(refused);
        // The stored password on the server is unchanged after the refusal.
        assertEquals("123456", user("student").get("password").getAsString());
        type(change, R.id.change_pwd_act_old_pwd_et, "123456");
        change.findViewById(R.id.change_pwd_act_confirm_btn).performClick();
        // alert() would return the refused dialog again while it is the latest, so this waits for
        // a different alert.
        Dialog done = waitFor(() -> alert() != refused ? alert() : null);
        assertEquals("修改密码成功", message(done));
        assertEquals("abc123", user("student").get("password").getAsString());
        ok(done);
        // Confirming the success alert sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), appStarted().getComponent().getClassName());
    }

    @Test
    public void emailBindingSendsConfirmationToBoundMailbox() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity bind = open(open(main, R.id.setting_rl), R.id.setting_bind_email);
        // The bind-email screen first names the address currently bound.
        assertEquals("您已经绑定邮箱liming@campus.example", text(bind, R.id.tv_prompt));
        type(bind, R.id.new_email_edt, "li.ming@campus.example");
        type(bind, R.id.new_email_edt_again, "li.ming@campus.example");
        bind.findViewById(R.id.submit_new_email).performClick();
        assertEquals("我们已向您原绑定邮箱里发了一封确认邮件，请进入您的邮箱检查邮件", message(alert()));
        // The confirmation goes to the old address, while the server already holds the new one, as
        // the next assertion checks.
        assertEquals("liming@campus.example", CampusServer.running().data.getAsJsonArray("mails").get(0).getAsJsonObject().get("to").getAsString());
        assertEquals("li.ming@campus.example", user("student").get("email").getAsString());
    }

    @Test
    public void logoutEndsServerSessionAndReturnsToLogin() throws Exception {
        MainActivity main = AppRun.login("student");
        // The token is kept before logout so the server can be asked about it afterwards.
        String token = XYContext.getInstance().getToken();
        Activity setting = open(main, R.id.setting_rl);
        setting.findViewById(R.id.setting_logout).performClick();
        assertEquals(LoginActivity.class.getName(), appStarted().getComponent().getClassName());
        // Calls a service directly with the old token as a cookie, outside the app, to see whether
        // the server session ended.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url("http://www.campus.example/webapp/app/service/imUserService/getImUserInfoByUserId")
                .header("Cookie", "token=" + token).post(new FormBody.Builder().add("para", "").build()).build())
                .execute().body().string();
        // The reply is the failure message; a 401 code means the server no longer accepts the
        // token.
        assertTrue(reply, reply.contains("\"code\":401"));
        start(LaunchActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), appStarted().getComponent().getClassName());
        // After a logout, relaunching lands on login without the expired-token toast, which tells
        // the two paths apart.
        assertNotEquals("您的token已经过期,请重新登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedUpdateCardLeadsToPatchDownloadAndRestart() throws Exception {
        MainActivity main = AppRun.login("student");
        // Makes the server push an update notice to user 1001, the student's login id.
        Account.pushUpdate(CampusServer.running(), 1001);
        Dialog ask = alert();
        assertEquals("您当前版本过低,点击更新应用将自动更新,点击取消退出应用", message(ask));
        ok(ask);
        // The progress dialog is whichever dialog becomes the latest after the question.
        Dialog progress = waitFor(() -> ShadowDialog.getLatestDialog() != ask ? ShadowDialog.getLatestDialog() : null);
        // The expected patch bytes come from the server's file table, stored base64 under the
        // patch path.
        byte[] patch = Base64.getDecoder().decode(CampusServer.running().data.getAsJsonObject("files").get("/patch/schoolu-2.apk").getAsString());
        File apk = new File(Constants.APP_DIR, "xiaoyuan_main.apk");
        // Waits for both the full file size and a 下载 message, so the byte comparison below does
        // not read a partial file.
        waitFor(() -> apk.length() == patch.length && text(progress, android.R.id.message).startsWith("下载"));
        assertArrayEquals(patch, Files.readAllBytes(apk.toPath()));
        assertEquals("下载成功,程序3秒后重启", text(progress, android.R.id.message));
        assertEquals(android.view.View.VISIBLE, progress.findViewById(android.R.id.message).getVisibility());
        // Advances the main looper by the announced three seconds, after which the app restarts at
        // SplashActivity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(SplashActivity.class.getName(), appStarted().getComponent().getClassName());
    }

    @Test
    public void aboutPagesShowVersionAndLoadTheirPages() throws Exception {
        MainActivity main = AppRun.login("student");
        Activity about = open(main, R.id.rl_about_us);
        assertEquals("1.0.0", text(about, R.id.version_new));
        assertEquals("更新日志", ((TextView) ((android.view.ViewGroup) about.findViewById(R.id.rl_update_log)).getChildAt(0)).getText().toString());
        Activity log = open(about, R.id.rl_update_log);
        assertEquals("http://update-host.example:9001/history/android/updateLog.txt",
                shadowOf((WebView) log.findViewById(R.id.update_log_webview)).getLastLoadedUrl());
        Activity intro = open(about, R.id.rl_function_introduce);
        assertEquals("http://intro.example/gnjieshao.htm", shadowOf((WebView) intro.findViewById(R.id.function_introdiced_webview)).getLastLoadedUrl());
        Activity web = open(about, R.id.rl_xiaoyuan_web);
        WebView page = web.findViewById(R.id.xiaoyuan_webview);
        assertEquals("http://portal.example/", shadowOf(page).getLastLoadedUrl());
        // With a foreign page loaded, the getToken link leaves the last loaded URL unchanged, so
        // no token is handed over.
        page.loadUrl("http://other.example/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xiaoyuan://getToken");
        assertEquals("http://other.example/", shadowOf(page).getLastLoadedUrl());
        page.loadUrl("http://portal.example/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xiaoyuan://getToken");
        // On the portal page the same link makes the app load a javascript: URL passing the
        // current token to onTokenGot.
        assertEquals("javascript:onTokenGot('" + XYContext.getInstance().getToken() + "')", shadowOf(page).getLastLoadedUrl());

        Activity update = open(about, R.id.rl_new_version_update);
        // The version text is filled in later, so this waits for it before checking that the
        // update section is visible.
        waitFor(() -> text(update, R.id.update_act_new_vesion_tv).equals("最新版本：1.1.0"));
        assertEquals(android.view.View.VISIBLE, update.findViewById(R.id.update_act_need_update_ly).getVisibility());
    }

    @Test
    public void aPatchThatCannotBeDownloadedIsReportedAsFailed() throws Exception {
        AppRun.login("student");
        // The server's own update config object is edited in place before each push below.
        JsonObject config = CampusServer.running().data.getAsJsonObject("appVersion").getAsJsonObject("updateConfig").getAsJsonObject("androidUpdateConfig");
        // Nothing listens on port 9002, and the server has no such file on 9001.
        for (String url : new String[] {"http://update-host.example:9002/patch/schoolu-2.apk", "http://update-host.example:9001/patch/none.apk"}) {
            config.addProperty("patchDownloadUrl", url);
            Account.pushUpdate(CampusServer.running(), 1001);
            Dialog ask = alert();
            ok(ask);
            Dialog progress = waitFor(() -> ShadowDialog.getLatestDialog() != ask ? ShadowDialog.getLatestDialog() : null);
            waitFor(() -> text(progress, android.R.id.message).equals("下载失败"));
            // The flag has to be false again after each failure, because the second round starts a
            // new update after the first one failed.
            assertFalse(UpdateUtils.isUpdating);
        }
    }
}
