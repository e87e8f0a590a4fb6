/*
 * Response wrapping a list of SchoolSum rows; it starts empty, and the setter stores the caller's
 * list itself, so later edits to that list show here.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.SchoolSum;

import java.util.ArrayList;
import java.util.List;

public class GetSchoolSumResult {
    List<SchoolSum> schoolSumList = new ArrayList<>();

    public List<SchoolSum> getSchoolSumList() {
        return schoolSumList;
    }

    public void setSchoolSumList(List<SchoolSum> schoolSumList) {
        this.schoolSumList = schoolSumList;
    }
}
