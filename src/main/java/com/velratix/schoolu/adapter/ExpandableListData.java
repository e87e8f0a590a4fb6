/*
 * Plain holder that pairs one parent label with its list of child labels, set and read through
 * getters and setters.
 */
package com.velratix.schoolu.adapter;

import java.util.List;

public class ExpandableListData {
	private String parent;
	private List<String> children;

	public List<String> getChildren() {
		return children;
	}

	public String getParent() {
		return parent;
	}

	public void setChildren(List<String> children) {
		this.children = children;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

}
