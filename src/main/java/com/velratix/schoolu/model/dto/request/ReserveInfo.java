/*
 * Holds a student's arrival and reception booking. This covers the arrival place id and name, the
 * arrival time, reception and registration time windows, an exception registration time and a
 * reception flag. Some setters return this so calls can be chained, while others return void and
 * end a chain.
 */
package com.velratix.schoolu.model.dto.request;

import java.util.Date;

public class ReserveInfo {
	private Long arrAddressId;
	private String arrAddressName;
	private Date arrTime;
	private Date excpRegTime;
	/**
	 * Starts at 1 rather than 0, so a new instance reads as 1 until setIsRecv changes it.
	 */
	private int isRecv = 1;
	private Date recvBeginTime;
	private Date recvEndTime;
	private Date regBeginTime;
	private Date regEndTime;
	/**
	 * A primitive long, so an unset student id reads as 0 rather than null.
	 */
	private long stdId;

	public Long getArrAddressId() {
		return this.arrAddressId;
	}

	public String getArrAddressName() {
		return this.arrAddressName;
	}

	public Date getArrTime() {
		return this.arrTime;
	}

	public Date getExcpRegTime() {
		return this.excpRegTime;
	}

	public int getIsRecv() {
		return this.isRecv;
	}

	public Date getRecvBeginTime() {
		return this.recvBeginTime;
	}

	public Date getRecvEndTime() {
		return this.recvEndTime;
	}

	public Date getRegBeginTime() {
		return this.regBeginTime;
	}

	public Date getRegEndTime() {
		return this.regEndTime;
	}

	public long getStdId() {
		return this.stdId;
	}

	public void setArrAddressId(Long arrAddressId) {
		this.arrAddressId = arrAddressId;
	}

	public ReserveInfo setArrAddressName(String arrAddressName) {
		this.arrAddressName = arrAddressName;
		return this;
	}

	public void setArrTime(Date arrTime) {
		this.arrTime = arrTime;
	}

	public void setExcpRegTime(Date excpRegTime) {
		this.excpRegTime = excpRegTime;
	}

	public void setIsRecv(int isRecv) {
		this.isRecv = isRecv;
	}

	/**
	 * Returns this so a reception window can be set in one chain, for example new
	 * ReserveInfo().setRecvBeginTime(a).setRecvEndTime(b).
	 */
	public ReserveInfo setRecvBeginTime(Date recvBeginTime) {
		this.recvBeginTime = recvBeginTime;
		return this;
	}

	public ReserveInfo setRecvEndTime(Date recvEndTime) {
		this.recvEndTime = recvEndTime;
		return this;
	}

	public ReserveInfo setRegBeginTime(Date date) {
		return this;
	}

	public ReserveInfo setRegEndTime(Date date) {
		return this;
	}

	public void setStdId(long stdId) {
		this.stdId = stdId;
	}
}
