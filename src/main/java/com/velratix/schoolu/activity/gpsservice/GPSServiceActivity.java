/*
 * Shows the GPS service menu screen. BaseActivity takes its title, its layout id and its init and
 * broadcast hooks from the overrides here, and initView wires the entry views. Only the school GPS
 * entry responds to taps, opening CollegeMapListActivity.
 */
package com.velratix.schoolu.activity.gpsservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.ui.LoadingDialog;

/**
 * GPS服务页面
 */
public class GPSServiceActivity extends BaseActivity {
    protected static final String TAG = GPSServiceActivity.class.getSimpleName();

    private LoadingDialog mDialog;
    private View          reportRouteLy;//上报路线
    private View          schoolGpsLy;//学校GPS信息

    @Override
    public String getActivityTitle() {
        return "GPS服务";
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        mDialog = new LoadingDialog(mContext);

        reportRouteLy = findViewById(R.id.gps_service_activity_report_route_ly);
        schoolGpsLy = findViewById(R.id.gps_service_activity_school_gps_ly);

        // Tapping the school GPS entry starts CollegeMapListActivity as a new screen above this
        // one, so back returns here.
        schoolGpsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GPSServiceActivity.this, CollegeMapListActivity.class));
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        // This layout must hold both ids looked up in initView. If the school GPS id is missing,
        // findViewById returns null and the listener setup throws.
        return R.layout.gps_service_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
