/*
 * Lists sign-in make-up items not yet made up, each one either a course sign-in or a dorm sign-in
 * held in one Retroactive. fillData picks the branch by RETROACTIVE_TYPE and fills name, reason,
 * begin time and staff name from the matching sub-object. It also sets or clears the type tag
 * image. The ask button hands the row's Retroactive to the listener set through
 * setRetroactiveListener.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.model.retroactive.Retroactive;
import com.velratix.schoolu.model.retroactive.RetroactiveCourse;
import com.velratix.schoolu.model.retroactive.RetroactiveDormitory;

import java.util.List;

/**
 * 到课管理 未补签条目
 */

public class RetroactiveListAdapter extends BaseListAdapter<Retroactive> {
    OnRetroactiveListener retroactiveListener;

    public RetroactiveListAdapter(Context context, List<Retroactive> dataList) {
        super(context, R.layout.item_retroactive_should, dataList);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final Retroactive retroactive) {
        // 0 为课程补签，其余为寝室补签
        if (retroactive.RETROACTIVE_TYPE == 0) {
            // A recycled dorm row would keep its blue tag, so course rows clear it.
            ((ImageView) helper.getView(R.id.ivRetroactiveType)).setImageDrawable(null);
            RetroactiveCourse course = retroactive.getCourse();
            // With a null course the four texts are not set, so a recycled row keeps the previous
            // item's texts.
            if (course != null) {
                helper.setText(R.id.tvRetroactiveName, course.getCourseName());
                helper.setText(R.id.tvRetroactiveReason, course.getSignStatusName());
                helper.setText(R.id.tvRetroactiveTime, course.getBeginTime());
                helper.setText(R.id.tvRetroactiveTeacher, course.getStaffName());
            }
        } else {
            RetroactiveDormitory dormitory = retroactive.getDormitory();
            // With a null dormitory neither the texts nor the tag are set, so a recycled row keeps
            // the previous item's content and tag.
            if (dormitory != null) {
                helper.setText(R.id.tvRetroactiveName, "寝室签到");
                helper.setText(R.id.tvRetroactiveReason, dormitory.getSignStatusName());
                helper.setText(R.id.tvRetroactiveTime, dormitory.getBeginTime());
                helper.setText(R.id.tvRetroactiveTeacher, dormitory.getStaffName());
                // The blue tag marks dorm rows.
                ImageView view = (ImageView) helper.getView(R.id.ivRetroactiveType);
                view.setImageResource(R.drawable.tag_retroactive_blue);
            }
        }
        helper.getView(R.id.btnAskRetroactive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setRetroactiveListener has been given a listener.
                if (retroactiveListener != null) {
                    retroactiveListener.onRetroactive(retroactive);
                }
            }
        });
    }

    public void setRetroactiveListener(OnRetroactiveListener retroactiveListener) {
        this.retroactiveListener = retroactiveListener;
    }

    /**
     * Receives the whole Retroactive, so the handler can read its type and whichever sub-object it
     * holds.
     */
    public interface OnRetroactiveListener {
        void onRetroactive(Retroactive retroactive);
    }
}
