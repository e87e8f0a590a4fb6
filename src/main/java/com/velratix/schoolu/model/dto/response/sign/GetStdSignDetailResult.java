/*
 * Response wrapping a list of StdSignDetailBO entries; the list starts empty, and
 * setStdSignDetailList replaces it with the caller's list by reference, not by copy.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.StdSignDetailBO;

import java.util.ArrayList;
import java.util.List;

public class GetStdSignDetailResult {
    private List<StdSignDetailBO> stdSignDetailList = new ArrayList<>();

    public List<StdSignDetailBO> getStdSignDetailList() {
        return stdSignDetailList;
    }

    public void setStdSignDetailList(List<StdSignDetailBO> stdSignDetailList) {
        this.stdSignDetailList = stdSignDetailList;
    }
}
