/*
 * Holds person search criteria: an age range, province, city and county district codes, a user id,
 * nickname, school id and sex. The fields are boxed and start as null, but every numeric getter
 * returns a primitive and so unboxes on return.
 */
package com.velratix.schoolu.model.dto.request;

public class SearchPersonParam {
	private Integer ageFrom;
	private Integer ageTo;
	private Integer distCityCd;
	private Integer distCountyCd;
	private Integer distProvCd;
	private Long userId;
	private String userNickName;
	private Integer userSchoolId;
	private Integer userSex;

	/**
	 * Unboxing throws NullPointerException if setAgeFrom has not been called, and the same holds
	 * for each numeric getter here, so set a value before reading.
	 */
	public int getAgeFrom() {
		return this.ageFrom;
	}

	public int getAgeTo() {
		return this.ageTo;
	}

	public int getDistCityCd() {
		return this.distCityCd;
	}

	public int getDistCountyCd() {
		return this.distCountyCd;
	}

	public int getDistProvCd() {
		return this.distProvCd;
	}

	public long getUserId() {
		return this.userId;
	}

	public String getUserNickName() {
		return this.userNickName;
	}

	public int getUserSchoolId() {
		return this.userSchoolId;
	}

	public int getUserSex() {
		return this.userSex;
	}

	/**
	 * The setters take primitives, so none of them can put a numeric criterion back to null once
	 * it is set.
	 */
	public void setAgeFrom(int ageFrom) {
		this.ageFrom = ageFrom;
	}

	public void setAgeTo(int ageTo) {
		this.ageTo = ageTo;
	}

	public void setDistCityCd(int distCityCd) {
		this.distCityCd = distCityCd;
	}

	public void setDistCountyCd(int distCountyCd) {
		this.distCountyCd = distCountyCd;
	}

	public void setDistProvCd(int distProvCd) {
		this.distProvCd = distProvCd;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserSchoolId(int userSchoolId) {
		this.userSchoolId = userSchoolId;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
}
