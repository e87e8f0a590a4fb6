/*
 * Pairs a primitive group id with one member's group-specific user info, each with a getter and
 * setter.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.GroupUserInfo;

public class GroupSetManager {
    /**
     * Primitive long, so an unset group id reads as 0.
     */
    private long groupId;
    private GroupUserInfo groupUserInfo;

    public long getGroupId() {
        return this.groupId;
    }

    public GroupUserInfo getGroupUserInfo() {
        return this.groupUserInfo;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserInfo(GroupUserInfo groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }
}
