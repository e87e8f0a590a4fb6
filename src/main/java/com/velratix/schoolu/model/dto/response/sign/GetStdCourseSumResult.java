/*
 * Response wrapping a list of StdCourseSum rows; the list starts empty, and the setter swaps in
 * the given reference, so a null argument makes the getter return null.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.StdCourseSum;

import java.util.ArrayList;
import java.util.List;

public class GetStdCourseSumResult {
    private List<StdCourseSum> stdCourseSumList = new ArrayList<>();

    public List<StdCourseSum> getStdCourseSumList() {
        return stdCourseSumList;
    }

    public void setStdCourseSumList(List<StdCourseSum> stdCourseSumList) {
        this.stdCourseSumList = stdCourseSumList;
    }
}
