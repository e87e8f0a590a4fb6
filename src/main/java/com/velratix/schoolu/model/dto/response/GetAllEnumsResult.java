/*
 * Carries a list of EnumBO entries, stored in enumsList.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.EnumBO;

import java.util.ArrayList;
import java.util.List;

public class GetAllEnumsResult {

    /**
     * Package-private and named enumsList, but read and written only through getEnums and
     * setEnums.
     */
    List<EnumBO> enumsList = new ArrayList<>();

    public List<EnumBO> getEnums() {
        return this.enumsList;
    }

    public void setEnums(List<EnumBO> enumsList) {
        this.enumsList = enumsList;
    }
}
