/*
 * Holds one academy's registration tallies: a total student count plus paired done and not-done
 * counts for dormitory, fee, information filling and completed registration. Every field has a
 * plain getter and setter.
 */
package com.velratix.schoolu.model.greetnew;

public class RegStdAcademySum {
	/**
	 * The id is a long while every count is an int.
	 */
	private long academyId;
	private String academyName;
	/**
	 * Each count is stored on its own; nothing ties a count to its not-counterpart or to stdCnt,
	 * so setting dormCnt to 80 leaves notDormCnt and stdCnt unchanged.
	 */
	private int dormCnt;//已入住数
	private int feeCnt;//已缴费数
	private int fillInfoCnt;//已填写信息数
	private int finishRegCnt;//已完成报到数
	private int notDormCnt;//未入住数
	private int notFeeCnt;//未缴费数
	private int notFillInfoCnt;//未填写信息数
	private int notFinishRegCnt;//未完成报到数
	/**
	 * stdCnt is not computed from the other fields; a share such as finishRegCnt 30 of stdCnt 120,
	 * which is 25%, must be divided out by the caller, who must also guard against stdCnt 0.
	 */
	private int stdCnt;//学生总数

	public long getAcademyId() {
		return academyId;
	}

	public String getAcademyName() {
		return academyName;
	}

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

	public int getStdCnt() {
		return stdCnt;
	}

	public void setAcademyId(long academyId) {
		this.academyId = academyId;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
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

	public void setStdCnt(int stdCnt) {
		this.stdCnt = stdCnt;
	}

}
