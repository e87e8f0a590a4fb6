/*
 * Response wrapping a list of GradeSum rows; the list starts empty, and setGradeSumList stores the
 * given reference directly, without copying.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.GradeSum;

import java.util.ArrayList;
import java.util.List;

public class GetGradeSumResult {
    private List<GradeSum> gradeSumList = new ArrayList<>();

    public List<GradeSum> getGradeSumList() {
        return gradeSumList;
    }

    public void setGradeSumList(List<GradeSum> gradeSumList) {
        this.gradeSumList = gradeSumList;
    }
}
