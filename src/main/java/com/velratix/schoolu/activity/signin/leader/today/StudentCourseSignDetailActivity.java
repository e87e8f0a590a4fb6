/*
 * Reuses the inherited student sign-in detail screen without changing anything.
 */
package com.velratix.schoolu.activity.signin.leader.today;

import com.velratix.schoolu.activity.signin.instructor.today.TodayStuDetailActivity;

public class StudentCourseSignDetailActivity extends TodayStuDetailActivity {
}
