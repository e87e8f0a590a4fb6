/*
 * Group record with settable fields and a map of members keyed by user id. getRongGroupInfo turns
 * it into the IM library's Group value, with groupId as the text id and groupFlag as the portrait
 * URI.
 */
package com.velratix.schoolu.model.bo;

import android.net.Uri;

import io.rong.imlib.model.Group;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A group with its members keyed by user id.
 */
public class GroupInfoBO {
    private Date crtTime;
    private long crtUserId;
    private String groupDesc;
    private String groupFlag;
    private long groupId;
    private String groupName;
    private String groupNotice;
    private String groupTagsId;
    private int groupType;
    /**
     * Starts empty. The getter returns this same map, so callers who add or remove members change
     * this object.
     */
    private Map<Long, GroupUserInfoBO> groupMemberMap = new HashMap<>();

    public Date getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }

    public long getCrtUserId() {
        return crtUserId;
    }

    public void setCrtUserId(long crtUserId) {
        this.crtUserId = crtUserId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupTagsId() {
        return groupTagsId;
    }

    public void setGroupTagsId(String groupTagsId) {
        this.groupTagsId = groupTagsId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public Map<Long, GroupUserInfoBO> getGroupMemberMap() {
        return groupMemberMap;
    }

    public Group getRongGroupInfo() {
        // groupId 42 becomes the id "42". A null groupFlag gives a null Uri, avoiding
        // Uri.parse(null), which would throw.
        return new Group("" + groupId, groupName, groupFlag == null ? null : Uri.parse(groupFlag));
    }
}
