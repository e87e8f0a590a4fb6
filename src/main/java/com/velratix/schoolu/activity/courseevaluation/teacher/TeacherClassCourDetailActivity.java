/*
 * Teacher-side screen that reuses CourseEvaluationDetailActivity unchanged, with no members of its
 * own.
 */
package com.velratix.schoolu.activity.courseevaluation.teacher;

import com.velratix.schoolu.activity.courseevaluation.student.CourseEvaluationDetailActivity;

public class TeacherClassCourDetailActivity extends CourseEvaluationDetailActivity {
}
