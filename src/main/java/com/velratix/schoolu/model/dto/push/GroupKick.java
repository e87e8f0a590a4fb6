/*
 * Describes a group removal: the group's info plus the id and nickname of the user who carried it
 * out.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.GroupInfo;

public class GroupKick {
    /**
     * Boxed Long, so it may be null, and getDealUserId then returns null to callers.
     */
    private Long dealUserId;
    private String dealUserNickName;
    private GroupInfo groupInfo;

    public Long getDealUserId() {
        return this.dealUserId;
    }

    /**
     * Named getDealUserName, but returns the dealUserNickName field.
     */
    public String getDealUserName() {
        return this.dealUserNickName;
    }

    public GroupInfo getGroupInfo() {
        return this.groupInfo;
    }

    public void setDealUserId(Long dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserNickName = dealUserName;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
