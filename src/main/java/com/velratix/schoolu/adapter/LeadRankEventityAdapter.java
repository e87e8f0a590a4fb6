/*
 * Lists a leader's course evaluation ranking, one item_course_evarank_list row per entity. Each
 * row shows the course name, teacher, course number, a star rating with the overall level as text,
 * and a date and time span built by getTimequantum. Each row's evaluation button opens
 * LeadEvaluateDetailActivity for that row's teacher and course, passing staffId and courseId as
 * extras.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.courseevaluation.leader.LeadEvaluateDetailActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaRankEntity;
import com.velratix.schoolu.widget.ratingbar.RatingBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 领导对老师的课程评价排行条目
 */

public class LeadRankEventityAdapter extends BaseListAdapter<LeadEvaRankEntity> {

    public LeadRankEventityAdapter(Context context, List<LeadEvaRankEntity> dataList) {
        super(context, R.layout.item_course_evarank_list, dataList);
    }

    /**
     * Parses both strings with the pattern yyyy-MM-dd HH:mm:ss. It builds "year-month-day
     * hour:minute-hour:minute" from the begin date and the two clock times, with no zero padding:
     * a begin of 08:05:00 and an end of 09:40:00 give the time part "8:5-9:40". If a string fails
     * to parse, the catch leaves the result as an empty string.
     */
    private String getTimequantum(final LeadEvaRankEntity entity) {
        String begin = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String beginTime = entity.getBeginTime();
            String endTime = entity.getEndTime();
            Date date1;
            date1 = sdf.parse(beginTime);
            Date date2;
            date2 = sdf.parse(endTime);

            // Date.getYear() counts from 1900 and getMonth() from 0; getDate() is the day of month
            begin = (date1.getYear() + 1900) + "-" + (date1.getMonth() + 1) + "-" + date1.getDate() + "   " + date1.getHours() + ":" + date1.getMinutes() + "-" + date2.getHours() + ":" + date2.getMinutes();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return begin;

    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final LeadEvaRankEntity entity) {

        helper.setText(R.id.tv_course_name, entity.getCourseName());
        RatingBarView ratingBarView = helper.getView(R.id.rb_evaluation);
        // The cast drops any fraction, so a fractional level such as 4.6 shows 4 stars while
        // tvAssessment shows the full value.
        ratingBarView.setRating((int) entity.getEvaluateLevel());

        helper.setText(R.id.tvAssessment, "综合评价：" + entity.getEvaluateLevel());

        helper.setText(R.id.tvCourseTeacherName, entity.getStaffName());
        helper.setText(R.id.tvCoursenNumber, "课程编号：" + entity.getCourseCd());
        helper.setText(R.id.tvCourseDateAndTime, getTimequantum(entity));
        // A fresh listener is set on every fill, so a recycled row's button always opens the
        // entity now bound to it, not the one it showed before.
        helper.getView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LeadEvaluateDetailActivity.class);
                intent.putExtra("staffId", entity.getStaffId());
                intent.putExtra("courseId", entity.getCourseId());
                mContext.startActivity(intent);
            }
        });

    }

}
