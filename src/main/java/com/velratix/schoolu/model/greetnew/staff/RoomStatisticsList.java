/*
 * Carries a list of RoomStatistics in one field; the setter stores the caller's list reference,
 * and the getter returns that same reference.
 */
package com.velratix.schoolu.model.greetnew.staff;

import com.velratix.schoolu.model.greetnew.RoomStatistics;

import java.util.List;

public class RoomStatisticsList {
    private List<RoomStatistics> roomStatistics;

    public List<RoomStatistics> getRoomStatistics() {
        return roomStatistics;
    }

    public void setRoomStatistics(List<RoomStatistics> roomStatistics) {
        this.roomStatistics = roomStatistics;
    }
}
