/*
 * Wraps one list of Location values; with no initializer, getAddressList returns null until the
 * field is filled.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.Location;

import java.util.List;

/**
 * The school's buildings with their positions.
 */
public class GetAddressResult {
    private List<Location> addressList;

    public List<Location> getAddressList() {
        return addressList;
    }
}
