/*
 * Pairs an integer deal status with a user's basic profile as the result of a friend request.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class AddFriendReqResult {
    /**
     * Package-private, so same-package code can bypass the accessors.
     */
    int dealStatus;
    BaseUserInfo userInfo;

    public int getDealStatus() {
        return this.dealStatus;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
