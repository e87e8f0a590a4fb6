/*
 * Shows a student's timetable: onCreate takes the course list from the arguments, and onCreateView
 * hands it to a SyllabusView and asks it to redraw.
 */
package com.velratix.schoolu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.bo.StudentCoursePO;
import com.velratix.schoolu.widget.SyllabusView;

import java.util.ArrayList;
import java.util.List;

public class StudentCourseFragment extends BaseFragment {
    public static final String KEY = "fragment.StudentCourseTableFragment.KEY";
    private SyllabusView mLiteSyllabusView;
    /**
     * This empty list is replaced in onCreate by whatever the arguments hold under "courseList".
     */
    private List<StudentCoursePO> courseList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be supplied when the fragment is created, or this line throws.
        courseList = getArguments().getParcelableArrayList("courseList");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_studentcourse, null);
        mLiteSyllabusView = (SyllabusView) view.findViewById(R.id.lite_syllabus);
        // Courses are set before refresh so that the redraw uses this list.
        mLiteSyllabusView.setCourses(courseList);
        mLiteSyllabusView.refresh();
        return view;
    }

}
