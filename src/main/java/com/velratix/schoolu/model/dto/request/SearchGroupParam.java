/*
 * Holds group search criteria: id, name, tags and type. All four are boxed numbers or strings, so
 * any criterion left unset reads as null, which callers can tell apart from an explicit zero.
 */
package com.velratix.schoolu.model.dto.request;

public class SearchGroupParam {
	private Long groupId;
	private String groupName;
	private String groupTags;
	private Integer groupType;

	public Long getGroupId() {
		return this.groupId;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public String getGroupTags() {
		return this.groupTags;
	}

	public Integer getGroupType() {
		return this.groupType;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupTags(String groupTags) {
		this.groupTags = groupTags;
	}

	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}
}
