/*
 * Leader menu for the new-student welcome queries, where each of four layout panels opens one
 * statistics or query screen. initView looks up the panels and initData attaches a click listener
 * to each, so initView must have run first; otherwise setOnClickListener would be called on null.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

public class GreetNewLeaderMainActivity extends BaseActivity {
    /**
     * Clickable panels from activity_greetnew_leader, assigned in initView and used only as tap
     * targets.
     */
    private View newStdInfo;
    private View appointStatistics;
    private View bedInfo;
    private View reportStatistics;

    @Override
    public String getActivityTitle() {
        return "迎新查询";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_greetnew_leader;
    }

    @Override
    protected void initView() {
        newStdInfo = findViewById(R.id.ly_new_std_info);
        appointStatistics = findViewById(R.id.ly_appoint_statistics);
        bedInfo = findViewById(R.id.ly_bed_info);
        reportStatistics = findViewById(R.id.ly_report_statistics);
    }

    @Override
    protected void initData() {
        // Each tap starts its screen with no extras, so nothing selected here carries over to the
        // opened screen.
        newStdInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FillInfoStatisticForSchoolActivity.class));
            }
        });
        appointStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AppointStatisticActivity.class));
            }
        });
        bedInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DormQueryMainActivity.class));
            }
        });
        reportStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RegisterStatisticActivity.class));
            }
        });
    }
}
