/*
 * Wraps one ReserveInfo under the key stdReserveInfo.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.dto.request.ReserveInfo;

public class ReserveInfoDTO {
    private ReserveInfo stdReserveInfo;

    public ReserveInfo getStdReserveInfo() {
        return stdReserveInfo;
    }

    /**
     * Returns this so calls can chain, as in new
     * ReserveInfoDTO().setStdReserveInfo(info).getStdReserveInfo().
     */
    public ReserveInfoDTO setStdReserveInfo(ReserveInfo stdReserveInfo) {
        this.stdReserveInfo = stdReserveInfo;
        return this;
    }
}
