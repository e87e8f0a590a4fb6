/*
 * Wraps a list of RetroactiveCourse records. The list is null until set, and the setter stores the
 * caller's list reference itself.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class RetroactiveCourseResult {

    private List<RetroactiveCourse> courseSignReqList;

    public List<RetroactiveCourse> getCourseSignReqList() {
        return courseSignReqList;
    }


    public void setCourseSignReqList(List<RetroactiveCourse> courseSignReqList) {
        this.courseSignReqList = courseSignReqList;
    }
}
