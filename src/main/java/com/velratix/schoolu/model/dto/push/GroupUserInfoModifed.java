/*
 * Pairs a group id with one user's group member info. It has the same shape as GroupSetManager,
 * but the info field is named userInfo.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.GroupUserInfo;

public class GroupUserInfoModifed {
    private long groupId;
    private GroupUserInfo userInfo;

    public long getGroupId() {
        return this.groupId;
    }

    public GroupUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setUserInfo(GroupUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
