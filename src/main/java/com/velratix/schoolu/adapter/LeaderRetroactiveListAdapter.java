/*
 * Lists dorm sign-in make-up applications for a leader to act on. Each item_retroactive_dorm row
 * is filled with the student name, class, begin time and the sign status before applying. Tapping
 * a row's agree view passes that row's bean to the listener given to setListener.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.retroactive.ApplyforDormRetroactive;

import java.util.List;

/**
 * 到课管理 领导补签条目
 */

public class LeaderRetroactiveListAdapter extends BaseListAdapter<ApplyforDormRetroactive.RowsBean> {
    OnAgreeInDormRetroactiveListener listener;

    public LeaderRetroactiveListAdapter(Context context, List<ApplyforDormRetroactive.RowsBean> dataList) {
        super(context, R.layout.item_retroactive_dorm, dataList);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final ApplyforDormRetroactive.RowsBean bean) {
        // The course name view is hidden in every row of this list.
        helper.getView(R.id.tvCourseName).setVisibility(View.GONE);
        helper.setText(R.id.tvName, bean.getStdName());
        helper.setText(R.id.tvClassName, bean.getClassName());
        helper.setText(R.id.tvTime, bean.getBeginTime());
        helper.setText(R.id.tvOldStatus, "申请前状态：" + bean.getSignNameBefore().toString());
        helper.getView(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must be called
                // before any agree view can be tapped.
                listener.onAgree(bean);
            }
        });

    }

    public void setListener(OnAgreeInDormRetroactiveListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the screen acts on an agreed application; it receives the bean bound
     * to the tapped row.
     */
    public interface OnAgreeInDormRetroactiveListener {
        void onAgree(ApplyforDormRetroactive.RowsBean bean);
    }
}
