/*
 * Response wrapping a list of AcademySum rows; the list starts empty, and the setter swaps in the
 * caller's list by reference instead of copying it.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.AcademySum;

import java.util.ArrayList;
import java.util.List;

public class GetAcademySumResult {
    private List<AcademySum> academySumList = new ArrayList<>();

    public List<AcademySum> getAcademySumList() {
        return academySumList;
    }

    public void setAcademySumList(List<AcademySum> academySumList) {
        this.academySumList = academySumList;
    }
}
