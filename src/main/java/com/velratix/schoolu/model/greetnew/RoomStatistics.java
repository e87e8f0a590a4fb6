/*
 * Holds figures for one dormitory room: the room value, an assignId, three long counts and an int
 * type, each with a plain getter and setter.
 */
package com.velratix.schoolu.model.greetnew;

public class RoomStatistics {
	private long room;
    private long assignId;
    private long assignNum;
    private long dormitoryNum;
    private long grabNum;
    /**
     * type is passed through unchanged; the class defines no constants or checks for it.
     */
    private int type;

	public long getAssignId() {
		return assignId;
	}

	public long getAssignNum() {
		return assignNum;
	}

	public long getDormitoryNum() {
		return dormitoryNum;
	}

	public long getGrabNum() {
		return grabNum;
	}

	public long getRoom() {
		return room;
	}

	public int getType() {
		return type;
	}

	public void setAssignId(long assignId) {
		this.assignId = assignId;
	}

	public void setAssignNum(long assignNum) {
		this.assignNum = assignNum;
	}

	public void setDormitoryNum(long dormitoryNum) {
		this.dormitoryNum = dormitoryNum;
	}

	public void setGrabNum(long grabNum) {
		this.grabNum = grabNum;
	}

	public void setRoom(long room) {
		this.room = room;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
