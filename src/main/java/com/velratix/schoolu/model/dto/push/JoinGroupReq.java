/*
 * Describes a request to join a group: the group id, the text sent with the request, its request
 * id, an integer status and the requesting user's basic profile.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.BaseUserInfo;

public class JoinGroupReq {
    /**
     * Package-private fields, so code in this package can change them without going through the
     * setters.
     */
    long groupId;
    String groupReqInfo;
    long reqId;
    int status;
    BaseUserInfo userInfo;

    public long getGroupId() {
        return this.groupId;
    }

    public String getGroupReqInfo() {
        return this.groupReqInfo;
    }

    public long getReqId() {
        return this.reqId;
    }

    public int getStatus() {
        return this.status;
    }

    public BaseUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupReqInfo(String groupReqInfo) {
        this.groupReqInfo = groupReqInfo;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
