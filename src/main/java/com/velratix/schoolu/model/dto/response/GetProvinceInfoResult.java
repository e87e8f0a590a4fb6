/*
 * Holds a list of Province entries under the key distList.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.Province;

import java.util.ArrayList;
import java.util.List;

public class GetProvinceInfoResult {
    /**
     * Starts empty, but the setter accepts any list, including null.
     */
    private List<Province> distList = new ArrayList<>();

    public List<Province> getDistList() {
        return distList;
    }

    public void setDistList(List<Province> distList) {
        this.distList = distList;
    }
}
