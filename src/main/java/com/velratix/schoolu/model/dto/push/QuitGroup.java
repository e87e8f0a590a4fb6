/*
 * Pairs a boxed group id with a user's basic profile, each with a getter and setter.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class QuitGroup {
    /**
     * Boxed Long, so it may be null.
     */
    private Long groupId;
    private BaseUserInfo userInfo;

    public Long getGroupId() {
        return this.groupId;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
