/*
 * Shows the std_basic_information_for_other layout as a static screen: it loads no data, sets up
 * no views, ignores broadcasts and returns null as its title.
 */
package com.velratix.schoolu.activity.information;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

public class StudentInformationForOtherActivity extends BaseActivity {

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.std_basic_information_for_other;
    }

}
