/*
 * Loads the stored course list from StudentCourseTableDao in initData and hands it to a
 * StudentCourseFragment as the "courseList" argument. It then finds the earliest lesson still
 * ahead of now. That lesson's week id is captured once and passed as "weekNumId" to
 * ClassRemindActivity when the right item is tapped, so it is not recomputed while the screen
 * stays open.
 */
package com.velratix.schoolu.activity.coursetable.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.fragment.StudentCourseFragment;
import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the student's course table stored at login; the right item sets reminders for the week of the next lesson.
 */
public class StudentCourseTableActivity extends BaseActivity {

    @Override
    protected int setContentViewResId() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Any exception from findAll is printed and leaves this list empty, so the fragment still
        // receives a list and no next lesson is found.
        ArrayList<StudentCoursePO> courses = new ArrayList<>();
        try {
            courses.addAll(new StudentCourseTableDao(mContext).findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("courseList", courses);
        StudentCourseFragment fragment = new StudentCourseFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        StudentCoursePO next = null;
        for (StudentCoursePO po : courses) {
            // Keeps the lesson with the smallest begin time strictly after now; past lessons and
            // one starting exactly now are skipped, and a tie keeps the earlier one in list order.
            if (po.getBeginTime().after(new Date()) && (next == null || po.getBeginTime().before(next.getBeginTime()))) {
                next = po;
            }
        }
        // -1 when no lesson lies ahead, including when the list is empty.
        final int weekNumId = next == null ? -1 : next.getWeekNumId();
        setRightItem("提醒");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ClassRemindActivity.class).putExtra("weekNumId", weekNumId));
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "我的课表";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
