/*
 * Response wrapping a list of CourseRangeClassSum rows; the list starts empty, and
 * setTchCourseRangeClassSumList stores the caller's reference, so a null argument makes the getter
 * return null.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.CourseRangeClassSum;

import java.util.ArrayList;
import java.util.List;

public class GetTchCourseRangeClassSum {
    List<CourseRangeClassSum> tchCourseRangeClassSumList = new ArrayList<>();

    public List<CourseRangeClassSum> getTchCourseRangeClassSumList() {
        return tchCourseRangeClassSumList;
    }

    public void setTchCourseRangeClassSumList(List<CourseRangeClassSum> tchCourseRangeClassSumList) {
        this.tchCourseRangeClassSumList = tchCourseRangeClassSumList;
    }

}
