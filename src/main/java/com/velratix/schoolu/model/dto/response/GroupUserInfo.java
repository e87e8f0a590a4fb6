/*
 * Extends a user profile with fields describing that user inside one group: a description, a role
 * and a status. The role and status are plain ints, so they read 0 until set.
 */
package com.velratix.schoolu.model.dto.response;

public class GroupUserInfo extends BaseUserInfo {

    /**
     * groupUserDesc : string
     * groupUserRole : integer
     * groupUserStatus : integer
     */

    private String groupUserDesc;
    private int groupUserRole;
    private int groupUserStatus;

    public GroupUserInfo() {
    }

    /**
     * Copies only the base profile fields, so groupUserDesc stays null and the role and status
     * stay 0.
     */
    public GroupUserInfo(BaseUserInfo userInfo) {
        super(userInfo);
    }

    public String getGroupUserDesc() {
        return groupUserDesc;
    }

    public int getGroupUserRole() {
        return groupUserRole;
    }

    public int getGroupUserStatus() {
        return groupUserStatus;
    }

    public void setGroupUserDesc(String groupUserDesc) {
        this.groupUserDesc = groupUserDesc;
    }

    public void setGroupUserRole(int groupUserRole) {
        this.groupUserRole = groupUserRole;
    }

    public void setGroupUserStatus(int groupUserStatus) {
        this.groupUserStatus = groupUserStatus;
    }
}
