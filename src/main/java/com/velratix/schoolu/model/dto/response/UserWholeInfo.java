/*
 * Gathers everything returned about the current user: the current term, staff and student records,
 * roles, system user info, friends, groups, a hide list and the base user info. Each setter stores
 * the given reference without copying, and each getter returns it as stored.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.StaffInfo;
import com.velratix.schoolu.model.bo.StudentInfo;
import com.velratix.schoolu.model.bo.SysRole;
import com.velratix.schoolu.model.bo.SysUserInfo;
import com.velratix.schoolu.model.bo.TermInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前用户的全部信息时接收后台结果的类
 */
public class UserWholeInfo {
	
	
	
	private TermInfo curTerm; //当前学期
	private StaffInfo staffInfo; //职工信息
	private StudentInfo studentInfo; //学生信息
	private List<SysRole> sysRoleList; //用户身份信息
	private SysUserInfo sysUserInfo;
	private List<FriendUserInfo> userFriendsList;	//该用户的好友列表
	private List<GroupInfo> userGroupList;	//该用户的群列表
	private List<BaseUserInfo> userHideList;
	/**
	 * userInfo stays null until setUserInfo is called.
	 */
	private BaseUserInfo userInfo;	
	
	
	/**
	 * Makes the friends, groups and hide lists empty so code can loop over them without null
	 * checks; sysRoleList and the single objects get no default.
	 */
	public UserWholeInfo() {
		userFriendsList = new ArrayList<>();
		userGroupList = new ArrayList<>();
		userHideList = new ArrayList<>();
	}



	public TermInfo getCurTerm() {
		return curTerm;
	}



	public StaffInfo getStaffInfo() {
		return staffInfo;
	}



	public StudentInfo getStudentInfo() {
		return studentInfo;
	}



	/**
	 * May return null: sysRoleList has no initializer, unlike the other three lists.
	 */
	public List<SysRole> getSysRoleList() {
		return sysRoleList;
	}



	public SysUserInfo getSysUserInfo() {
		return sysUserInfo;
	}



	public List<FriendUserInfo> getUserFriendsList() {
		return userFriendsList;
	}



	public List<GroupInfo> getUserGroupList() {
		return userGroupList;
	}



	public List<BaseUserInfo> getUserHideList() {
		return userHideList;
	}



	public BaseUserInfo getUserInfo() {
		return userInfo;
	}



	public void setCurTerm(TermInfo curTerm) {
		this.curTerm = curTerm;
	}



	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}



	public void setStudentInfo(StudentInfo studentInfo) {
		this.studentInfo = studentInfo;
	}



	public void setSysRoleList(List<SysRole> sysRoleList) {
		this.sysRoleList = sysRoleList;
	}



	public void setSysUserInfo(SysUserInfo sysUserInfo) {
		this.sysUserInfo = sysUserInfo;
	}



	/**
	 * Accepts null, which replaces the empty list the constructor made.
	 */
	public void setUserFriendsList(List<FriendUserInfo> userFriendsList) {
		this.userFriendsList = userFriendsList;
	}



	public void setUserGroupList(List<GroupInfo> userGroupList) {
		this.userGroupList = userGroupList;
	}



	public void setUserHideList(List<BaseUserInfo> userHideList) {
		this.userHideList = userHideList;
	}



	public void setUserInfo(BaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
}
