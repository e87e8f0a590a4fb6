/*
 * Base screen for the app's activities, which fixes the setup order and owns the shared title bar,
 * loading dialog and broadcast receiver. onCreate tracks the activity in ActivityController, then
 * calls setContentViewResId, initActionBar, initSystemStatusBar, setTitle(getActivityTitle()),
 * initView and initData in that order. This lets a subclass's initView use the title bar views,
 * and its initData use the views it found in initView. The receiver is registered in onResume and
 * unregistered in onPause, so onBroadcastReceive only fires while the screen is resumed. The
 * isKilled flag links onKeyDown, onSaveInstanceState and onCreate to decide whether a recreated
 * screen restarts the whole app instead of rebuilding itself.
 */
package com.velratix.schoolu.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velratix.schoolu.App;
import com.velratix.schoolu.R;
import com.velratix.schoolu.common.constants.ActivityResultCode;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.UpdateUtils;
import com.velratix.schoolu.ui.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ActivityResultCode,
        Constants {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Dispatches on the intent action. The restart action is swallowed, screen-off triggers a
     * plugin update check, and every other registered action goes to the subclass.
     */
    protected class XYBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broadcast_restart_application")) {
                // the restart broadcast is not handled here
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                UpdateUtils.checkForPluginUpdate();
            } else {
                onBroadcastReceive(context, intent);
            }

        }
    }

    /**
     * One instance per activity that is registered again on each resume. unregisterReceiver must
     * be given this same object.
     */
    private XYBroadcastReceiver mBroadcastReceiver = new XYBroadcastReceiver();
    /**
     * Set to this in onCreate before initView and initData run, so subclasses can use it as their
     * Context in both.
     */
    public Context mContext;

    /**
     * Created lazily by either showLoading overload and then reused for the rest of the activity's
     * life.
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * These three views are filled in by initActionBar. Before that step they are null, so
     * setTitleTv, setRightItem and hideRightItem must not run earlier.
     */
    public TextView titleTv;
    public TextView rightItem;
    public TextView leftItem;

    public ActionBar actionBar;

    //是否全局杀掉
    protected boolean isKilled = true;

    /**
     * Called at the end of initActionBar, so the right item stays hidden until a subclass calls
     * setRightItem.
     */
    protected void hideRightItem() {
        rightItem.setVisibility(View.GONE);
    }

    protected abstract int setContentViewResId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract String getActivityTitle();

    public void setTitleTv(int resId) {
        titleTv.setText(mContext.getResources().getString(resId));
    }

    /**
     * Leaves the layout's own title text when the given title is null or empty, or when the title
     * bar has not been built yet.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Makes the left title bar item close the current screen.
     */
    public void setLeftClickListener() {
        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void setRightItem(String title) {
        rightItem.setText(title);
        rightItem.setVisibility(View.VISIBLE);
    }

    protected void setRightItem(int resId) {
        rightItem.setText(resId);
        rightItem.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the theme to supply a support action bar, because the result is used without a null
     * check. The three item views are looked up inside the custom layout, not the content view.
     */
    protected void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar);//使用自定义的ActionBar布局
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        titleTv = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        rightItem = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_right_item);
        leftItem = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_left_item);
        // setElevation exists only from API 21. A zero elevation removes the bar's shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(0.0F);
        }
        setLeftClickListener();
        hideRightItem();
    }

    /**
     * 注册接收者
     */
    protected void initBroadcastRecevier() {
        // Called from onResume, paired with the unregister in onPause. Only the actions listed
        // here ever reach XYBroadcastReceiver.
        IntentFilter recevierFilter = new IntentFilter();
        recevierFilter.addAction("broadcast_get_friend_list_success");
        recevierFilter.addAction("broadcast_get_friend_list_fail");
        recevierFilter.addAction("broadcast_add_friend_fail");
        recevierFilter.addAction("broadcast_del_friend_success");
        recevierFilter.addAction("broadcast_del_friend_fail");
        recevierFilter.addAction("broadcast_get_group_map_success");
        recevierFilter.addAction("broadcast_get_group_map_fail");
        recevierFilter.addAction("broadcast_update_friend_list");
        recevierFilter.addAction("broadcast_update_group_list");
        recevierFilter.addAction("broadcast_update_group_detail");
        recevierFilter.addAction("broadcast_update_conversation_list");
        recevierFilter.addAction("broadcast_update_push_notice_list");
        recevierFilter.addAction("broadcast_update_push_notice_unread_count");
        recevierFilter.addAction("broadcast_restart_application");
        recevierFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, recevierFilter);
    }

    /**
     * Gets every registered action except the restart and screen-off actions, and only between
     * onResume and onPause.
     */
    protected abstract void onBroadcastReceive(Context context, Intent intent);

    /**
     * Finds the running process whose name equals the package name. Returns true only if that
     * process has foreground importance; a null process list gives false.
     */
    private boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                DebugUtils.log(TAG, "appProcess.importance:" + appProcess.importance);
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TargetApi lets the API 21 window calls compile, and the runtime version check keeps older
     * devices from reaching them.
     */
    @TargetApi(21)
    protected void initSystemStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // The translucent flag is cleared first so that the solid colour set next can take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0xff66cdaa);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before the restore check, so an instance that triggers a
        // restart is still tracked until onDestroy removes it.
        ActivityController.addActivity(this);
        DebugUtils.log("zhengliao", getClass().getSimpleName());
        mContext = this;
        // getBoolean defaults to false, so a restored bundle restarts the app only when the
        // flag was written. Then the method returns here. No content view is set and
        // initView and initData are not called.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isKilled", false)) {
                ActivityController.restartApp(App.getAppContext());
                return;
            }
        }
        //设置同系统音量控制按钮一样的音量操作
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Subclass hooks run in a fixed order: layout, title bar, status bar, title, then initView
        // and initData.
        setContentView(setContentViewResId());
        initActionBar();
        initSystemStatusBar();
        setTitle(getActivityTitle());
        //获取控件
        initView();
        initData();
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Updates the text only for a non-empty message, and shows the dialog only if it is hidden.
     * For example, a second call with a new message changes the text of the dialog already on
     * screen without showing it again.
     */
    public void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog.showMessage(message);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created or if it is already hidden.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Hides the first child of the content frame, which is the layout set in onCreate, and appends
     * a full-size centred text view. Each call appends another view.
     */
    public void showNoDataView(String message) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        content.getChildAt(0).setVisibility(View.INVISIBLE);
        TextView noDataView = new TextView(mContext);
        noDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noDataView.setText(message);
        noDataView.setGravity(Gravity.CENTER);
        content.addView(noDataView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so ActivityController does not keep finished screens.
        ActivityController.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing HOME clears isKilled, so the next onSaveInstanceState writes no restart flag.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            isKilled = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Each pause removes the receiver that the last
        // resume added.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // Umeng analytics session tracking, paired with MobclickAgent.onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBroadcastRecevier();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written only when it is true, then reset to true. Example: after HOME the
        // save writes nothing, so a recreation rebuilds the screen. Any other save writes true, so
        // onCreate restarts the app instead.
        if (isKilled) {
            outState.putBoolean("isKilled", isKilled);
        }
        isKilled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
