/*
 * Holds school-wide registration tallies, with the same dormitory, fee, information and
 * registration counts as the academy and major summaries, keyed by schoolId.
 */
package com.velratix.schoolu.model.greetnew;

public class RegStdSchoolSum {
	private int dormCnt;
	private int feeCnt;
	private int fillInfoCnt;
	private int finishRegCnt;
	private int notDormCnt;
	private int notFeeCnt;
	private int notFillInfoCnt;
	private int notFinishRegCnt;
	/**
	 * schoolId is an int, while the academy and major ids are longs, so it can hold values only up
	 * to 2147483647.
	 */
	private int schoolId;
	/**
	 * stdCnt is stored, not summed; nothing keeps finishRegCnt plus notFinishRegCnt equal to it. A
	 * ratio such as dormCnt 600 of stdCnt 1000, which is 60%, needs a guard for stdCnt 0.
	 */
	private int stdCnt;

	public int getDormCnt() {
		return dormCnt;
	}

	public int getFeeCnt() {
		return feeCnt;
	}

	public int getFillInfoCnt() {
		return fillInfoCnt;
	}

	public int getFinishRegCnt() {
		return finishRegCnt;
	}

	public int getNotDormCnt() {
		return notDormCnt;
	}

	public int getNotFeeCnt() {
		return notFeeCnt;
	}

	public int getNotFillInfoCnt() {
		return notFillInfoCnt;
	}

	public int getNotFinishRegCnt() {
		return notFinishRegCnt;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public int getStdCnt() {
		return stdCnt;
	}

	public void setDormCnt(int dormCnt) {
		this.dormCnt = dormCnt;
	}

	public void setFeeCnt(int feeCnt) {
		this.feeCnt = feeCnt;
	}

	public void setFillInfoCnt(int fillInfoCnt) {
		this.fillInfoCnt = fillInfoCnt;
	}

	public void setFinishRegCnt(int finishRegCnt) {
		this.finishRegCnt = finishRegCnt;
	}

	public void setNotDormCnt(int notDormCnt) {
		this.notDormCnt = notDormCnt;
	}

	public void setNotFeeCnt(int notFeeCnt) {
		this.notFeeCnt = notFeeCnt;
	}

	public void setNotFillInfoCnt(int notFillInfoCnt) {
		this.notFillInfoCnt = notFillInfoCnt;
	}

	public void setNotFinishRegCnt(int notFinishRegCnt) {
		this.notFinishRegCnt = notFinishRegCnt;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setStdCnt(int stdCnt) {
		this.stdCnt = stdCnt;
	}
	
	
}
