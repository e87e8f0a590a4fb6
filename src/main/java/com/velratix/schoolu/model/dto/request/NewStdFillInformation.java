/*
 * Collects a new student's registration details as a plain bean with no logic. These cover
 * personal and contact data, each parent's name, job, address and phone, district ids with display
 * names, and ids or flags paired with name strings. Each value is stored and returned exactly as
 * given. Several setters take primitives while their fields are boxed, so those fields can go from
 * null to a value but cannot be cleared back to null through those setters.
 */
package com.velratix.schoolu.model.dto.request;

import java.util.Date;

public class NewStdFillInformation {
	private String academyName;
	private Date birthday;
	/**
	 * Boxed, so it reads as null until set; setDomicileDistId(long) boxes its argument and always
	 * stores a value.
	 */
	private Long domicileDistId;
	private String domicileDistName;
	private String dormAddress;
	private String dromAddress;
	private String familyAddress;
	private String fatherAddr;
	private String fatherJob;
	private String fatherName;
	private String fatherTel;
	/**
	 * grade, isFee and isReg are primitive ints, so unset values read as 0, unlike the boxed id
	 * fields, which read as null.
	 */
	private int grade;
	private String idNumber;
	private int isFee;
	private String isFeeName;
	private int isReg;
	private String isRegName;
	private String motherAddr;
	private String motherJob;
	private String motherName;
	private String motherTel;
	/**
	 * Boxed like the other ids, but its setter also takes an Integer, so callers can clear it by
	 * passing null.
	 */
	private Integer nationId;
	private String nationName;
	private String photoUrl;
	/**
	 * Reads as null when not given, but setPoliticalStatusId(int) can only store a number, never
	 * null.
	 */
	private Integer politicalStatusId;
	private String politicalStatusName;
	private String qq;
	/**
	 * Same as politicalStatusId: null until set, and setSexId(int) cannot put it back to null.
	 */
	private Integer sexId;
	private Long sourceDistId;
	private String sourceDistName;
	private String staffName;
	private Long stdId;
	private String stdName;
	private String tel;
	private String tuitionCartNo;
	private String weChat;

	public String getAcademyName() {
		return this.academyName;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this bean's value
	 * too.
	 */
	public Date getBirthday() {
		return this.birthday;
	}

	public Long getDomicileDistId() {
		return this.domicileDistId;
	}

	public String getDomicileDistName() {
		return this.domicileDistName;
	}

	public String getDormAddress() {
		return this.dormAddress;
	}

	public String getDromAddress() {
		return this.dromAddress;
	}

	public String getFamilyAddress() {
		return this.familyAddress;
	}

	public String getFatherAddr() {
		return this.fatherAddr;
	}

	public String getFatherJob() {
		return this.fatherJob;
	}

	public String getFatherName() {
		return this.fatherName;
	}

	public String getFatherTel() {
		return this.fatherTel;
	}

	public int getGrade() {
		return this.grade;
	}

	public String getIdNumber() {
		return this.idNumber;
	}

	public int getIsFee() {
		return this.isFee;
	}

	public String getIsFeeName() {
		return this.isFeeName;
	}

	public int getIsReg() {
		return this.isReg;
	}

	public String getIsRegName() {
		return this.isRegName;
	}

	public String getMotherAddr() {
		return this.motherAddr;
	}

	public String getMotherJob() {
		return this.motherJob;
	}

	public String getMotherName() {
		return this.motherName;
	}

	public String getMotherTel() {
		return this.motherTel;
	}

	public Integer getNationId() {
		return this.nationId;
	}

	public String getNationName() {
		return this.nationName;
	}

	public String getPhotoUrl() {
		return this.photoUrl;
	}

	public Integer getPoliticalStatusId() {
		return this.politicalStatusId;
	}

	public String getPoliticalStatusName() {
		return this.politicalStatusName;
	}

	public String getQq() {
		return this.qq;
	}

	public Integer getSexId() {
		return this.sexId;
	}

	public Long getSourceDistId() {
		return this.sourceDistId;
	}

	public String getSourceDistName() {
		return this.sourceDistName;
	}

	public String getStaffName() {
		return this.staffName;
	}

	/**
	 * Null until setStdId has been called.
	 */
	public Long getStdId() {
		return this.stdId;
	}

	public String getStdName() {
		return this.stdName;
	}

	public String getTel() {
		return this.tel;
	}

	public String getTuitionCartNo() {
		return this.tuitionCartNo;
	}

	public String getWeChat() {
		return this.weChat;
	}

	/**
	 * Keeps the caller's Date reference without copying it, so later changes to that Date show
	 * here.
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * The long argument is boxed into the Long field, so this setter cannot reset the district to
	 * null.
	 */
	public void setDomicileDistId(long domicileDistId) {
		this.domicileDistId = domicileDistId;
	}

	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	public void setFatherAddr(String fatherAddr) {
		this.fatherAddr = fatherAddr;
	}

	public void setFatherJob(String fatherJob) {
		this.fatherJob = fatherJob;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public void setFatherTel(String fatherTel) {
		this.fatherTel = fatherTel;
	}

	public void setMotherAddr(String motherAddr) {
		this.motherAddr = motherAddr;
	}

	public void setMotherJob(String motherJob) {
		this.motherJob = motherJob;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public void setMotherTel(String motherTel) {
		this.motherTel = motherTel;
	}

	public void setNationId(Integer nationId) {
		this.nationId = nationId;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * The int argument is boxed into the Integer field, so the stored value is never null after
	 * this call.
	 */
	public void setPoliticalStatusId(int politicalStatusId) {
		this.politicalStatusId = politicalStatusId;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSexId(int sexId) {
		this.sexId = sexId;
	}

	/**
	 * Boxes the primitive id, so after any call the field holds a number, including 0 if 0 is
	 * passed.
	 */
	public void setStdId(long stdId) {
		this.stdId = stdId;
	}

	public void setStdName(String stdName) {
		this.stdName = stdName;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}
}
