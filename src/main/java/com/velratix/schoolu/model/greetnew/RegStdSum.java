/*
 * Describes one student's record: ids, name, photo address and the int flags isDorm, isFee,
 * isFillInfo, isFinishReg and isRecv.
 */
package com.velratix.schoolu.model.greetnew;

public class RegStdSum {
	private String idNumber;//身份证号码
	/**
	 * These flags are ints, not booleans, and the class applies no mapping or range check, so any
	 * int a caller sets comes back unchanged from the getter.
	 */
	private int isDorm;//是否住宿
	private int isFee;//是否缴费
	private int isFillInfo;//是否填写信息
	private int isFinishReg;//是否完成报到
	private int isRecv;//是否已领取
	private String photoUrl;//学生图像Url
	private String stdCd;//学号
	/**
	 * stdId is a numeric long kept apart from the String stdCd; setting one does not touch the
	 * other.
	 */
	private long stdId;//学生id
	private String stdName;//学生姓名

	public String getIdNumber() {
		return idNumber;
	}

	public int getIsDorm() {
		return isDorm;
	}

	public int getIsFee() {
		return isFee;
	}

	public int getIsFillInfo() {
		return isFillInfo;
	}

	public int getIsFinishReg() {
		return isFinishReg;
	}

	public int getIsRecv() {
		return isRecv;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getStdCd() {
		return stdCd;
	}

	public long getStdId() {
		return stdId;
	}

	public String getStdName() {
		return stdName;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIsDorm(int isDorm) {
		this.isDorm = isDorm;
	}

	public void setIsFee(int isFee) {
		this.isFee = isFee;
	}

	public void setIsFillInfo(int isFillInfo) {
		this.isFillInfo = isFillInfo;
	}

	public void setIsFinishReg(int isFinishReg) {
		this.isFinishReg = isFinishReg;
	}

	public void setIsRecv(int isRecv) {
		this.isRecv = isRecv;
	}

	public void setStdCd(String stdCd) {
		this.stdCd = stdCd;
	}

	public void setStdId(long stdId) {
		this.stdId = stdId;
	}

	public void setStdName(String stdName) {
		this.stdName = stdName;
	}

}
