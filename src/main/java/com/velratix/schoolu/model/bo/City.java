/*
 * Read-only city record holding a code and a display name.
 */
package com.velratix.schoolu.model.bo;

public class City {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
