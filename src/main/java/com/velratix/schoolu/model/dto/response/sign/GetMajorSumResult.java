/*
 * Response wrapping a package-private list of MajorSum rows that starts empty; the setter replaces
 * the list reference instead of adding to it.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.MajorSum;

import java.util.ArrayList;
import java.util.List;

public class GetMajorSumResult {
    List<MajorSum> majorSumList = new ArrayList<>();

    public List<MajorSum> getMajorSumList() {
        return majorSumList;
    }

    public void setMajorSumList(List<MajorSum> majorSumList) {
        this.majorSumList = majorSumList;
    }
}
