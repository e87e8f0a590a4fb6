/*
 * Wraps one CourseSignHisReqPage under the property courseSignReqPage, which is null until set and
 * must be checked before reading rows.
 */
package com.velratix.schoolu.model.retroactive;

public class CourseSignHisReqPageResult {
    private CourseSignHisReqPage courseSignReqPage;

    public CourseSignHisReqPage getCourseSignReqPage() {
        return courseSignReqPage;
    }

    public void setCourseSignReqPage(CourseSignHisReqPage courseSignReqPage) {
        this.courseSignReqPage = courseSignReqPage;
    }
}
