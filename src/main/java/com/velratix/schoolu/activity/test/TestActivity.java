/*
 * Test screen that checks resources and the action bar. On start it shows a toast naming the
 * resource set that was loaded. It logs the screen's density, DPI and pixel size, and then
 * replaces the action bar's content with a custom layout carrying a fixed title.
 */
package com.velratix.schoolu.activity.test;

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

/**
 * 测试用Activity
 */
public class TestActivity extends BaseActivity {
    /**
     * The runtime simple class name is used as the log tag for every DebugUtils.log call below.
     */
    private final String Tag = this.getClass().getSimpleName();

    @Override
    public String getActivityTitle() {
        return "测试页面";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // R.string.dimension is resolved for the current configuration, so the toast reports which
        // variant of that string was picked.
        ToastUtils.show(mContext, "当前加载的资源为" + getText(R.string.dimension) + "的资源");

        // 获取屏幕的像素
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the empty DisplayMetrics in place, and the width, height and density
        // values are read from it afterwards.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;        // 屏幕密度
        int densityDPI = metrics.densityDpi;    // 屏幕密度DPI
        DebugUtils.log(Tag, "屏幕密度：" + density);
        DebugUtils.log(Tag, "屏幕密度DPI：" + densityDPI);
        DebugUtils.log(Tag, "屏幕宽度（像素）：" + width);
        DebugUtils.log(Tag, "屏幕高度（像素）：" + height);

        // 自定义actionBar
        initCustomActionBar();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.me_fragment;
    }



    /**
     * 自定义ActionBar
     */
    private boolean initCustomActionBar() {
        // The support action bar is null when the activity's theme provides none; the method then
        // returns false and changes nothing.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            return false;
        }
        // 设置ActionBar显示应用程序的logo
        getSupportActionBar().setIcon(R.drawable.actionbar_icon);      // 设置程序图标
        // Home-as-up is enabled here, and the next line swaps its arrow for the de_actionbar_back
        // drawable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);                                     // 设置显示程序图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.de_actionbar_back);

        // 自定义actionbar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.test_action_bar);

        // 设置自定义actionbar的标题
        View customView = actionBar.getCustomView();
        // getCustomView returns the view inflated by setCustomView, so the title lookup has to
        // come after that call.
        TextView customTitleTextView = (TextView) customView.findViewById(R.id.test_action_bar_tv);
        customTitleTextView.setText("这是标题");
        return true;
    }
}
