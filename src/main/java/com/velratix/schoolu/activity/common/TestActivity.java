/*
 * Debug screen that toasts which dimension resource set the device loaded, logs the display's
 * density, DPI and pixel size, and replaces the action bar title with a custom view.
 */
package com.velratix.schoolu.activity.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;

public class TestActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class name.
     */
    private final String Tag = getClass().getSimpleName();


    @Override
    protected int setContentViewResId() {
        return R.layout.me_fragment;
    }

    @Override
    public String getActivityTitle() {
        return "测试页面";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // R.string.dimension resolves from whichever resource qualifier matches this device, so
        // the toast shows which variant was chosen.
        ToastUtils.toast(mContext, "当前加载的资源为" + getText(R.string.dimension) + "的资源");
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels and its density values.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
        final int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        final float density = dm.density; // 屏幕密度
        final int screenDensity = dm.densityDpi; // 屏幕密度DPI
        DebugUtils.log(Tag, "屏幕密度：" + density);
        DebugUtils.log(Tag, "屏幕密度DPI：" + screenDensity);
        DebugUtils.log(Tag, "屏幕宽度（像素）：" + screenWidth);
        DebugUtils.log(Tag, "屏幕高度（像素）：" + screenHeight);

        initCustomActionBar();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    private boolean initCustomActionBar() {

        ActionBar actionBar = getSupportActionBar();
        // Returns false and changes nothing when the activity's theme supplies no support action
        // bar.
        if (actionBar == null)
            return false;

        getSupportActionBar().setIcon(R.drawable.actionbar_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.de_actionbar_back);
        // The mask restricts the change to the DISPLAY_SHOW_CUSTOM flag, leaving the home-as-up
        // and other display flags as set above.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(R.layout.test_action_bar);
        // getCustomView returns the view just inflated from test_action_bar, which is how its
        // title TextView is reached.
        View v = actionBar.getCustomView();
        TextView titleTextView = (TextView) v
                .findViewById(R.id.test_action_bar_tv);
        titleTextView.setText("这是标题");

        return true;
    }

}
