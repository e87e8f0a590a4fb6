/*
 * Holds a friend request as three plain fields: the requesting user's id, the receiving user's id
 * and a message text. The ids are primitive longs, so an unset id reads as 0, not null.
 */
package com.velratix.schoolu.model.dto.request;

public class AddFriendRequstParam {
	long recvUserId;
	String reqInfo;
	long reqUserId;

	public long getRecvUserId() {
		return this.recvUserId;
	}

	public String getReqInfo() {
		return this.reqInfo;
	}

	public long getReqUserId() {
		return this.reqUserId;
	}

	public void setRecvUserId(long recvUserId) {
		this.recvUserId = recvUserId;
	}

	public void setReqInfo(String reqInfo) {
		this.reqInfo = reqInfo;
	}

	public void setReqUserId(long reqUserId) {
		this.reqUserId = reqUserId;
	}
}
