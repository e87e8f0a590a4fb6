/*
 * Shows one row of item_lead_evadetail per leader evaluation of a teacher: fillData puts the
 * entity's evaluation level into a star rating bar, and its evaluation time and tag names into two
 * text views.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.dto.response.teaching.LeadEcaDetailEntity;
import com.velratix.schoolu.widget.ratingbar.RatingBarView;

import java.util.List;

/**
 * 领导针对老师的评价详情条目
 */

public class LeadEvaDetailAdapter extends BaseListAdapter<LeadEcaDetailEntity> {
    public LeadEvaDetailAdapter(Context context, List<LeadEcaDetailEntity> dataList) {
        super(context, R.layout.item_lead_evadetail, dataList);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, LeadEcaDetailEntity model) {
        RatingBarView ratingBarView = helper.getView(R.id.rbvCourseLevel);
        // The level is handed to setRating unchanged, with no scaling or rounding here.
        ratingBarView.setRating(model.getEvaluateLevel());

        helper.setText(R.id.tvCourseDateAndTime, model.getEvaluateTime());

        helper.setText(R.id.tvCourseTags, model.getEvaluateTagNames());
    }


}
