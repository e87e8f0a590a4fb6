/*
 * Holds the same set of registration tallies as RegStdAcademySum, but keyed by a major's id and
 * name instead of an academy's.
 */
package com.velratix.schoolu.model.greetnew;

public class RegStdMajorSum {
	/**
	 * Counts are plain ints that default to 0, so an unset count cannot be told apart from a real
	 * zero.
	 */
	private int dormCnt;
	private int feeCnt;
	private int fillInfoCnt;
	private int finishRegCnt;
	/**
	 * majorId defaults to 0 and majorName to null until their setters run.
	 */
	private long majorId;
	private String majorName;
	/**
	 * Each not-count is independent of its counterpart: with stdCnt 50 and dormCnt 30, nothing
	 * recomputes notDormCnt, which keeps whatever value was last set.
	 */
	private int notDormCnt;
	private int notFeeCnt;
	private int notFillInfoCnt;
	private int notFinishRegCnt;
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

	public long getMajorId() {
		return majorId;
	}

	public String getMajorName() {
		return majorName;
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

	public void setMajorId(long majorId) {
		this.majorId = majorId;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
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

	public void setStdCnt(int stdCnt) {
		this.stdCnt = stdCnt;
	}
	
}
