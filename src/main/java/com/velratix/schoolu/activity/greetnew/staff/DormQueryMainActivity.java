/*
 * Entry screen for bed queries, with two tappable blocks in activity_bed_info. One opens the
 * per-building dormitory statistics list and the other opens the per-academy bed-grabbing
 * statistics. It loads no data itself, so initData and the broadcast hook are empty.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;

public class DormQueryMainActivity extends BaseActivity {
    @Override
    public String getActivityTitle() {
        return "铺位查询";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both blocks are looked up by id in the layout returned by setContentViewResId. Each
        // click starts its screen with no extras.
        LinearLayout allStdDorStatistic=(LinearLayout)findViewById(R.id.ly_statistic_dor);
        allStdDorStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BuildListStatisticActivity.class));
            }
        });
        LinearLayout stuDorStatistic=(LinearLayout)findViewById(R.id.ly_std_dor_statistic);
        stuDorStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,BedStatisticActivity.class));
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_bed_info;
    }
}
