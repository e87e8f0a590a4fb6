/*
 * Bed-grabbing statistics screen built on StatisticActivity. It supplies the title, search type 1,
 * and adapters that render academy and major summaries. It also writes the school-wide totals and
 * opens the per-student screen for a tapped major. The base class owns the shared state used here:
 * acadamyList, majorSumMap, regStdSumSchoolBO and the three count views. It calls these overrides.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.RegStatisticAdapter;
import com.velratix.schoolu.model.greetnew.RegStdAcademySum;
import com.velratix.schoolu.model.greetnew.RegStdMajorSum;

/**
 * Tips:
 * 抢铺统计
 */

public class BedStatisticActivity extends StatisticActivity {
    @Override
    public String getActivityTitle() {
        return "抢铺统计";
    }

    @Override
    public int getSearchType() {
        // The fill-info screen returns 2 from the same hook; the base class reads this value.
        return 1;
    }

    @Override
    protected RegStatisticAdapter initAcademyAdapter() {
        // Each academy row takes its name from acadamyList at the row position. Its three counts
        // come from the bound item: total new students, beds grabbed and beds not grabbed.
        return new RegStatisticAdapter<RegStdAcademySum>(acadamyList, mContext){
            protected void bindAcademySum(RegStdAcademySum regStdAcademySum, ViewHolder viewHolder, int i) {
                viewHolder.itemName.setText(acadamyList.get(i).getAcademyName());
                viewHolder.itemStatistic1.setText("新生总数:"+regStdAcademySum.getStdCnt()+"");
                viewHolder.itemStatistic2.setText("已抢铺:"+regStdAcademySum.getDormCnt()+"");
                viewHolder.itemStatistic3.setText("未抢铺:"+regStdAcademySum.getNotDormCnt()+"");
            }
            @Override
            protected void bindStatisticToView(Object object, ViewHolder viewHolder, int position) {
                bindAcademySum((RegStdAcademySum)object,viewHolder,position);
            }
        };
    }

    @Override
    protected RegStatisticAdapter initMajorAdapter(long academyId) {
        // Rows come from the majorSumMap entry under the given academy id; the adapter receives
        // whatever that lookup returns.
        return new RegStatisticAdapter<RegStdMajorSum>(majorSumMap.get(academyId), mContext){
            protected void bindMajorSum(RegStdMajorSum regStdMajorSum, ViewHolder viewHolder, int i) {
                viewHolder.itemName.setText(regStdMajorSum.getMajorName());
                viewHolder.itemStatistic1.setText("新生总数:"+regStdMajorSum.getStdCnt()+"");
                viewHolder.itemStatistic2.setText("已抢铺:"+regStdMajorSum.getDormCnt()+"");
                viewHolder.itemStatistic3.setText("未抢铺:"+regStdMajorSum.getNotDormCnt()+"");
            }

            @Override
            protected void bindStatisticToView(Object object, ViewHolder viewHolder, int position) {
                bindMajorSum((RegStdMajorSum)object,viewHolder,position);
            }
        };
    }

    @Override
    protected void initSummary() {
       // The shared summary layout's two labels are relabelled for beds here before the school
       // totals are written. The fill-info screen leaves them as the layout defines them.
       TextView hasFillStr=(TextView)this.findViewById(R.id.tv_has_fill);
        TextView noFillStr=(TextView)this.findViewById(R.id.tv_no_fill);
        hasFillStr.setText("已选铺");
        noFillStr.setText("未选铺");
        // Counts are turned into text by appending an empty string, because setText with a bare
        // int would be read as a string resource id.
        newStdCount.setText(regStdSumSchoolBO.getStdCnt()+"");
       hasFillCount.setText(regStdSumSchoolBO.getDormCnt()+"");
       noFillCount.setText(regStdSumSchoolBO.getNotDormCnt()+"");
    }

    @Override
    protected void setMajorListItemClick(long majorId) {
        // Opens the per-student bed screen for the tapped major, passing its id as the long extra
        // "majorId".
        Intent intent=new Intent(mContext, StdBedStatisticActivity.class);
        intent.putExtra("majorId",majorId);
        startActivity(intent);
    }
}
