/*
 * Pairs a group member's id with an integer role code, set together by the constructor and
 * changeable later through setters.
 */
package com.velratix.schoolu.model.dto.request;

public class GroupUserRole {
	/**
	 * Stored boxed although the constructor takes a primitive, so only setGroupUserId can make it
	 * null.
	 */
	private Long groupUserId;
	private int groupUserRole;

	public GroupUserRole(long groupUserId, int groupUserRole) {
		this.groupUserId = groupUserId;
		this.groupUserRole = groupUserRole;
	}

	public Long getGroupUserId() {
		return this.groupUserId;
	}

	public int getGroupUserRole() {
		return this.groupUserRole;
	}

	public void setGroupUserId(Long groupUserId) {
		this.groupUserId = groupUserId;
	}

	public void setGroupUserRole(int groupUserRole) {
		this.groupUserRole = groupUserRole;
	}
}
