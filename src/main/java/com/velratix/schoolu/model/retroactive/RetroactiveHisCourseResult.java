/*
 * Wraps a list of RetroactiveHisCourse records. It uses the same courseSignReqList name as
 * RetroactiveCourseResult but a different element type.
 */
package com.velratix.schoolu.model.retroactive;

import java.util.List;

public class RetroactiveHisCourseResult{

    private List<RetroactiveHisCourse> courseSignReqList;

    public List<RetroactiveHisCourse> getCourseSignReqList(){
        return courseSignReqList;
    }

    public void setCourseSignReqList(List<RetroactiveHisCourse> courseSignReqList){
        this.courseSignReqList = courseSignReqList;
    }
}
