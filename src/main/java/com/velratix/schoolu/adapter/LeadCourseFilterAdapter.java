/*
 * Reuses BaseListAdapter's single-layout rows and fills only the name text view, with each
 * entity's staff name.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.dto.response.teaching.CourseSearchResultEntity;

import java.util.List;

/**
 * Teachers found by the leader's evaluation search.
 */
public class LeadCourseFilterAdapter extends BaseListAdapter<CourseSearchResultEntity> {

    public LeadCourseFilterAdapter(Context context, List<CourseSearchResultEntity> datas) {
        // BaseListAdapter replaces a null list with an empty one, so datas may be null.
        super(context, R.layout.search_result_item, datas);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CourseSearchResultEntity entity) {
        helper.setText(R.id.search_result_name_tv, entity.getStaffName());
    }
}
