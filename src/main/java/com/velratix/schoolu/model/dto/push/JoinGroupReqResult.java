/*
 * Tells the requester how a join request ended: the integer deal status, the group's info, and the
 * id and nickname of the user who dealt with it.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.response.GroupInfo;

public class JoinGroupReqResult {
    private int dealStatus;
    private long dealUserId;
    private String dealUserNickName;
    private GroupInfo groupInfo;

    public int getDealStatus() {
        return this.dealStatus;
    }

    public long getDealUserId() {
        return this.dealUserId;
    }

    /**
     * The accessors spell Nickname with a lower-case n, while the field is dealUserNickName.
     */
    public String getDealUserNickname() {
        return this.dealUserNickName;
    }

    public GroupInfo getGroupInfo() {
        return this.groupInfo;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealUserId(long dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserNickname(String dealUserNickname) {
        this.dealUserNickName = dealUserNickname;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
