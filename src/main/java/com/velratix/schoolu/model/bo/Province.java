/*
 * Holds a province code and name together with its list of City entries.
 */
package com.velratix.schoolu.model.bo;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private String provCode;
    private String provName;

    /**
     * Starts as an empty list. setCityList stores the caller's list itself, so later edits to that
     * list, or a null, pass straight through getCityList.
     */
    private List<City> cityList = new ArrayList<>();

    public List<City> getCityList() {
        return cityList;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }
}
