package com.velratix.schoolu.model.bo;

/**
 * A group member: the user's profile plus the member's description, role and status in the group.
 */
public class GroupUserInfoBO extends UserInfoBO {
    private String groupUserDesc;
    private int groupUserRole;
    private int groupUserStatus;

    public String getGroupUserDesc() {
        return groupUserDesc;
    }

    public void setGroupUserDesc(String groupUserDesc) {
        this.groupUserDesc = groupUserDesc;
    }

    public int getGroupUserRole() {
        return groupUserRole;
    }

    public void setGroupUserRole(int groupUserRole) {
        this.groupUserRole = groupUserRole;
    }

    public int getGroupUserStatus() {
        return groupUserStatus;
    }

    public void setGroupUserStatus(int groupUserStatus) {
        this.groupUserStatus = groupUserStatus;
    }
}
