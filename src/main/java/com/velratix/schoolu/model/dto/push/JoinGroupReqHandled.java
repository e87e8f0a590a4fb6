/*
 * Describes a handled join request: the request and group ids, and the requesting user's basic
 * profile. It also holds the integer deal status plus the id and nickname of the user who dealt
 * with the request.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class JoinGroupReqHandled {
    /**
     * The setter does no checks, so any int is accepted as a status.
     */
    private int dealStatus;
    /**
     * Primitive long, so an unset dealing user id reads as 0 rather than null.
     */
    private long dealUserId;
    private String dealUserNickname;
    private long groupId;
    private long reqId;
    private BaseUserInfo userInfo;

    public int getDealStatus() {
        return this.dealStatus;
    }

    public long getDealUserId() {
        return this.dealUserId;
    }

    public String getDealUserNickname() {
        return this.dealUserNickname;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getReqId() {
        return this.reqId;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealUserId(long dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserNickname(String dealUserNickname) {
        this.dealUserNickname = dealUserNickname;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
