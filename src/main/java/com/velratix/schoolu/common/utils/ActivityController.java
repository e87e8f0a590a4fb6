/*
 * Keeps a static list of live activities and builds app-wide navigation on it. finishAll finishes
 * every recorded activity and empties the list, and backToLogin, restartApp and exitApp each call
 * it before starting a fresh task or ending the process.
 */
package com.velratix.schoolu.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.App;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.activity.LoginActivity;
import com.velratix.schoolu.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity (BaseActivity 在 onCreate/onDestroy 中加入和移除), 最后加入的为当前 Activity
 */
public class ActivityController {
    /**
     * Not synchronized. Insertion order decides which entry getCurrentActivity returns, so adds
     * must follow the order in which activities open.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAll() {
        // Loops over a copy so the iteration stays valid if removeActivity changes the list while
        // the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared here so entries for activities whose removal has not yet happened do not linger.
        activities.clear();
    }

    public static void closeAll() {
        finishAll();
    }

    /** 关闭所有界面并打开登录界面 */
    public static void backToLogin() {
        finishAll();
        start(App.getAppContext(), LoginActivity.class);
    }

    /** 清除 token 后回到登录界面 */
    public static void logout() {
        // The token is emptied before any screen changes.
        XYContext.getInstance().setToken("");
        PreferenceUtils.saveHoldLoginAct(true);
        backToLogin();
    }

    public static void restartApp(Context context) {
        finishAll();
        start(context, SplashActivity.class);
    }

    public static void exitApp() {
        finishAll();
        // Every recorded activity is finished before the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void start(Context context, Class<?> cls) {
        // NEW_TASK is needed because backToLogin passes the application context rather than an
        // Activity. CLEAR_TASK drops any remaining activities of the task, so the started screen
        // becomes the only one.
        context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
