/*
 * Response wrapping a list of StdSum rows; the list starts empty, and setStdSumList replaces the
 * whole reference rather than merging entries.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.StdSum;

import java.util.ArrayList;
import java.util.List;

public class GetStdSumResult {
    private List<StdSum> stdSumList = new ArrayList<>();

    public List<StdSum> getStdSumList() {
        return stdSumList;
    }

    public void setStdSumList(List<StdSum> stdSumList) {
        this.stdSumList = stdSumList;
    }
}
