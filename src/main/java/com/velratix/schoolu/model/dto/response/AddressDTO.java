/*
 * Wraps one Location under the key address, readable through a getter and with no setter.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.Location;

public class AddressDTO {
    private Location address;


    public Location getAddress() {
        return address;
    }
}
