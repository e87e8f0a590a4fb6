/*
 * Describes one member removed from a group: the group id, the removed member's basic profile, and
 * the id and nickname of the user who removed them.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class GroupKickMember {
    /**
     * Both ids are boxed Long, so either may be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long dealUserId;
    private String dealUserNickName;
    private Long groupId;
    private BaseUserInfo userInfo;

    public Long getDealUserId() {
        return this.dealUserId;
    }

    public String getDealUserNickName() {
        return this.dealUserNickName;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setDealUserId(Long dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserNickName(String dealUserNickName) {
        this.dealUserNickName = dealUserNickName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
