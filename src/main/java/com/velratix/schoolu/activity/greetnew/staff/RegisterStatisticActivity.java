/*
 * Registration statistics screen. It relabels the shared statistic layout for registered and
 * unregistered counts, shows school-wide totals, and binds academy and major lists to registration
 * figures. It works on fields inherited from StatisticActivity (regStdSumSchoolBO, acadamyList,
 * majorSumMap). Tapping a major opens RegisterStdActivity for that major's students.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.RegStatisticAdapter;
import com.velratix.schoolu.model.greetnew.RegStdAcademySum;
import com.velratix.schoolu.model.greetnew.RegStdMajorSum;

/**
 * 报到统计
 */
public class RegisterStatisticActivity extends StatisticActivity {
    @Override
    protected void initSummary() {
        // The layout's labels carry fill-info ids, so they are relabelled here for registration.
        // Counts become text by concatenation with an empty string, so 120 becomes "120".
        TextView hasRegLabel = (TextView) findViewById(R.id.tv_has_fill);
        TextView noRegLabel = (TextView) findViewById(R.id.tv_no_fill);
        hasRegLabel.setText("已报到");
        noRegLabel.setText("未报到");
        newStdCount.setText(regStdSumSchoolBO.getStdCnt() + "");
        hasFillCount.setText(regStdSumSchoolBO.getFinishRegCnt() + "");
        noFillCount.setText(regStdSumSchoolBO.getNotFinishRegCnt() + "");
    }

    @Override
    protected void setMajorListItemClick(long MajorId) {
        // The id is sent as a long extra under majorId, the key the student list screen reads it
        // by.
        Intent intent = new Intent(mContext, RegisterStdActivity.class);
        intent.putExtra("majorId", MajorId);
        startActivity(intent);
    }

    @Override
    protected RegStatisticAdapter initAcademyAdapter() {
        RegStatisticAdapter adapter = new RegStatisticAdapter(acadamyList, mContext) {
            // The name is read from acadamyList at this position while the counts come from the
            // passed item, so both must refer to the same row.
            protected void bindAcademyItem(RegStdAcademySum academySum, ViewHolder holder, int position) {
                holder.itemName.setText(acadamyList.get(position).getAcademyName());
                holder.itemStatistic1.setText("新生总数:"+academySum.getStdCnt());
                holder.itemStatistic2.setText("已报到:"+academySum.getFinishRegCnt());
                holder.itemStatistic3.setText("未报到:"+academySum.getNotFinishRegCnt());
            }

            @Override
            protected void bindStatisticToView(Object statisticSum, ViewHolder holder, int position) {
                // The adapter hands items over as Object. The cast expects the list to hold only
                // RegStdAcademySum entries and throws ClassCastException otherwise.
                bindAcademyItem((RegStdAcademySum) statisticSum, holder, position);
            }
        };
        return adapter;
    }

    @Override
    protected RegStatisticAdapter initMajorAdapter(long majorId) {
        // Rows come from the list stored in majorSumMap under this key; a key missing from the map
        // yields null.
        RegStatisticAdapter adapter = new RegStatisticAdapter(majorSumMap.get(majorId), mContext) {
            protected void bindMajorItem(RegStdMajorSum item, ViewHolder holder, int position) {
                holder.itemName.setText(item.getMajorName());
                holder.itemStatistic1.setText("新生总数:"+item.getStdCnt());
                holder.itemStatistic2.setText("已报到:"+item.getFinishRegCnt());
                holder.itemStatistic3.setText("未报到:"+item.getNotFinishRegCnt());
            }

            @Override
            protected void bindStatisticToView(Object statisticSum, ViewHolder holder, int position) {
                // The same cast rule applies here: every item must be a RegStdMajorSum.
                bindMajorItem((RegStdMajorSum) statisticSum, holder, position);
            }
        };
        return adapter;
    }

    @Override
    public String getActivityTitle() {
        return "报到统计";
    }

    @Override
    public int getSearchType() {
        return 0;
    }
}
