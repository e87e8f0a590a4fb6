/*
 * New-student record statistics built on StatisticActivity, structured like the bed screen. Each
 * count pair here is students with information filled in versus not filled in. It supplies search
 * type 2, academy and major row adapters, the school totals, and a drill-down from a major to
 * FillInfoStatisticStdActivity. The shared lists, map and summary views belong to the base class.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Intent;

import com.velratix.schoolu.adapter.RegStatisticAdapter;
import com.velratix.schoolu.model.greetnew.RegStdAcademySum;
import com.velratix.schoolu.model.greetnew.RegStdMajorSum;

/**
 * Tips:
 * 新生档案统计
 */

public class FillInfoStatisticForSchoolActivity extends StatisticActivity {
    @Override
    public String getActivityTitle() {
        return "新生档案";
    }

    @Override
    public int getSearchType() {
        return 2;
    }

    @Override
    protected RegStatisticAdapter initAcademyAdapter() {
        // Academy rows take their name from acadamyList at the row position. Their totals come
        // from the bound item: all new students, filled info and unfilled info.
        return new RegStatisticAdapter<RegStdAcademySum>(acadamyList, mContext) {
            protected void bindAcademySum(RegStdAcademySum regStdAcademySum, ViewHolder viewHolder, int i) {
                viewHolder.itemName.setText(acadamyList.get(i).getAcademyName());
                viewHolder.itemStatistic1.setText("新生总数:" + regStdAcademySum.getStdCnt() + "");
                viewHolder.itemStatistic2.setText("已填信息:" + regStdAcademySum.getFillInfoCnt() + "");
                viewHolder.itemStatistic3.setText("未填信息:" + regStdAcademySum.getNotFillInfoCnt() + "");
            }

            @Override
            protected void bindStatisticToView(Object object, ViewHolder viewHolder, int position) {
                bindAcademySum((RegStdAcademySum) object, viewHolder, position);
            }
        };
    }

    @Override
    protected RegStatisticAdapter initMajorAdapter(long academyId) {
        // Major rows for one academy come from majorSumMap under that academy id. Each row shows
        // the major name and the same three counts.
        return new RegStatisticAdapter<RegStdMajorSum>(majorSumMap.get(academyId), mContext) {
            protected void bindMajorSum(RegStdMajorSum regStdMajorSum, ViewHolder viewHolder, int i) {
                viewHolder.itemName.setText(regStdMajorSum.getMajorName());
                viewHolder.itemStatistic1.setText("新生总数:" + regStdMajorSum.getStdCnt() + "");
                viewHolder.itemStatistic2.setText("已填信息:" + regStdMajorSum.getFillInfoCnt() + "");
                viewHolder.itemStatistic3.setText("未填信息:" + regStdMajorSum.getNotFillInfoCnt() + "");
            }

            @Override
            protected void bindStatisticToView(Object object, ViewHolder viewHolder, int position) {
                bindMajorSum((RegStdMajorSum)object,viewHolder,position);
            }
        };
    }

    /**
     * Only the three numbers are written. Unlike the bed screen, the summary labels are left as
     * the layout defines them.
     */
    @Override
    protected void initSummary() {
        newStdCount.setText(regStdSumSchoolBO.getStdCnt() + "");
        hasFillCount.setText(regStdSumSchoolBO.getFillInfoCnt() + "");
        noFillCount.setText(regStdSumSchoolBO.getNotFillInfoCnt() + "");
    }

    @Override
    protected void setMajorListItemClick(long majorId) {
        // The tapped major's id goes out as the long extra "majorId" to the per-student fill-info
        // screen.
        Intent intent=new Intent(mContext,FillInfoStatisticStdActivity.class);
        intent.putExtra("majorId",majorId);
        startActivity(intent);
    }
}
