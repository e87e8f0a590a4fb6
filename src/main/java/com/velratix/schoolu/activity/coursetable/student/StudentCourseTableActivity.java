package com.velratix.schoolu.activity.coursetable.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.fragment.StudentCourseFragment;
import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.util.ArrayList;

/**
 * Shows the student's course table stored at login.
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
    }

    @Override
    public String getActivityTitle() {
        return "我的课表";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
