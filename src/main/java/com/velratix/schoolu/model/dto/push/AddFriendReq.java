/*
 * Describes an incoming friend request: its numeric id, the text sent with it and the requesting
 * user's basic profile.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class AddFriendReq {
    private long reqId;
    private String reqInfo;
    private BaseUserInfo userInfo;

    public String getReqInfo() {
        return this.reqInfo;
    }

    /**
     * The getter and setter pair names this value requestId, while the field is named reqId.
     */
    public long getRequestId() {
        return this.reqId;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setReqInfo(String reqInfo) {
        this.reqInfo = reqInfo;
    }

    public void setRequestId(long requestId) {
        this.reqId = requestId;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
