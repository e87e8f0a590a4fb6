/*
 * Reports hourly statistics for one receiving address, pairing an HourListStatisticBO list with
 * that address's id and name.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.HourListStatisticBO;

import java.util.List;

public class ArriveAddrList {
    private List<HourListStatisticBO> hourList;
    /**
     * A primitive long, so it reads 0 until a value is assigned.
     */
    private long recvAddressId;
    private String recvAddressName;

    public List<HourListStatisticBO> getHourList() {
        return hourList;
    }

    public long getRecvAddressId() {
        return recvAddressId;
    }

    public String getRecvAddressName() {
        return recvAddressName;
    }
}
