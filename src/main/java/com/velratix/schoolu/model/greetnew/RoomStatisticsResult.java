/*
 * Wraps a list of RoomStatistics kept in the field dormitoryRoomList, which the getRoomStatistics
 * and setRoomStatistics methods read and write by reference.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class RoomStatisticsResult {
	 private List<RoomStatistics> dormitoryRoomList;

	public List<RoomStatistics> getRoomStatistics() {
		return dormitoryRoomList;
	}

	public void setRoomStatistics(List<RoomStatistics> roomStatistics) {
		this.dormitoryRoomList = roomStatistics;
	}
	 
    
}
