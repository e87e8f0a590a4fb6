/*
 * A card showing one course's name and teacher plus its attendance tallies: should sign, have
 * signed, left early, late, asked for leave and did not sign. The constructor inflates the layout
 * into this view and looks up each TextView once. Callers then fill the card through the setters,
 * each of which only writes text into one field.
 */
package com.velratix.schoolu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;

public class CurriculumSignDetailView extends RelativeLayout {

    TextView nameView;
    TextView teacherView;
    TextView shouldSignView;
    TextView hasSignView;
    TextView leaveEarlyView;
    TextView lateView;
    TextView askLeaveView;
    TextView notSignView;

    public CurriculumSignDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With a parent passed, inflate attaches the layout to this view and returns this view, so
        // root is this layout and the lookups search its new children.
        View root = inflate(context, R.layout.curriculum_sign_record_detail_view, this);
        nameView = (TextView)root.findViewById(R.id.tv_curriculum_name);
        teacherView = (TextView)root.findViewById(R.id.tv_curriculum_teacher);
        shouldSignView = (TextView)root.findViewById(R.id.tv_curriculum_should_sign);
        hasSignView = (TextView)root.findViewById(R.id.tv_curriculum_has_sign);
        leaveEarlyView = (TextView)root.findViewById(R.id.tv_curriculum_leave_early);
        lateView = (TextView)root.findViewById(R.id.tv_curriculum_late);
        askLeaveView = (TextView)root.findViewById(R.id.tv_curriculum_ask_leave);
        notSignView = (TextView)root.findViewById(R.id.tv_curriculum_not_sign);

        //clicks on the view are consumed without any action
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Each count setter goes through String.valueOf because setText(int) would treat the number as
     * a string resource id.
     */
    public void setCurriculumAskLeave(int count){
        askLeaveView.setText(String.valueOf(count));
    }

    public void setCurriculumHasSign(int count){
        hasSignView.setText(String.valueOf(count));
    }

    public void setCurriculumLate(int count){
        lateView.setText(String.valueOf(count));
    }

    public void setCurriculumLeaveEarly(int count){
        leaveEarlyView.setText(String.valueOf(count));
    }

    public void setCurriculumName(String name){
        nameView.setText(name);
    }

    public void setCurriculumNotSign(int count){
        notSignView.setText(String.valueOf(count));
    }

    public void setCurriculumShouldSign(int count){
        shouldSignView.setText(String.valueOf(count));
    }

    public void setCurriculumTeacher(String teacher){
        teacherView.setText(teacher);
    }

}
