/*
 * Shows the personal settings screen from the me_activity layout and keeps a reference to its
 * me_activity_fragment view; it loads no data and ignores broadcasts.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

public class MeSettingActivity extends BaseActivity {

    View meFragment;

    @Override
    public String getActivityTitle() {
        return "个人设置";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.me_activity;
    }

    @Override
    protected void initView() {
        meFragment = findViewById(R.id.me_activity_fragment);
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }
}
