/*
 * Wraps one CourseSignReqPage behind a getter and setter; getCourseSignReqPage returns null until
 * a page has been set.
 */
package com.velratix.schoolu.model.retroactive;

public class CourseSignReqPageResult{

    public CourseSignReqPage getCourseSignReqPage(){
        return courseSignReqPage;
    }

    public void setCourseSignReqPage(CourseSignReqPage courseSignReqPage){
        this.courseSignReqPage = courseSignReqPage;
    }

    private CourseSignReqPage courseSignReqPage;
}
