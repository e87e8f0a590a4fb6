/*
 * Holds a chat group's details and member list and maps them onto BaseInfo. Content is the
 * description, name is the group name, portrait is the groupFlag string, type is groupType and id
 * is groupId, and the info type is fixed at 1. getRongGroupInfo converts the same data into an
 * io.rong.imlib Group for the IM layer. Members are carried as GroupUserInfo entries, which pair a
 * user profile with group-specific fields.
 */
package com.velratix.schoolu.model.dto.response;

import android.net.Uri;

import com.velratix.schoolu.model.BaseInfo;

import io.rong.imlib.model.Group;

import java.util.Date;
import java.util.List;

public class GroupInfo extends BaseInfo {


    private Date crtTime;
    private Long crtUserId;
    private String crtUserName;
    private String groupDesc;
    private String groupFlag;
    /**
     * Stored boxed, but read and written as a primitive long through getGroupId, setGroupId and
     * getId.
     */
    private Long groupId;
    private String groupName;
    private String groupNotice;
    private String groupTagsId;
    private String groupTagsName;
    private int groupType;
    private String groupTypeName;
    /**
     * Has no initializer, so it stays null until setGroupUserList is called.
     */
    private List<GroupUserInfo> groupUserList;

    @Override
    public String getContent() {
        return this.groupDesc;
    }

    public Date getCrtTime() {
        return crtTime;
    }

    public Long getCrtUserId() {
        return crtUserId;
    }

    public String getCrtUserName() {
        return crtUserName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    /**
     * Unboxes groupId, so this throws NullPointerException when the id was never set, and getId
     * does the same.
     */
    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupTagsId() {
        return groupTagsId;
    }

    public String getGroupTagsName() {
        return groupTagsName;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public List<GroupUserInfo> getGroupUserList() {
        return groupUserList;
    }

    @Override
    public long getId() {
        return this.groupId;
    }

    @Override
    public int getInfoType() {
        // Fixed at 1 for groups, against 0 in BaseUserInfo.
        return 1;
    }

    @Override
    public String getName() {
        return this.groupName;
    }

    @Override
    public String getPortraitUrl() {
        // Returns groupFlag, the same string that getRongGroupInfo parses into the group's
        // portrait Uri.
        return this.groupFlag;
    }

    /**
     * Builds the IM group from groupId as a string, so 7 becomes "7" and an unset id becomes
     * "null", together with the name and groupFlag parsed as a Uri. A null groupFlag gives a null
     * Uri and skips Uri.parse.
     */
    public Group getRongGroupInfo() {
        return new Group(""+this.groupId, this.groupName,
                this.groupFlag == null ? null : Uri.parse(this.groupFlag));
    }

    @Override
    public int getType() {
        return this.groupType;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUserId(Long crtUserId) {
        this.crtUserId = crtUserId;
    }

    public void setCrtUserName(String crtUserName) {
        this.crtUserName = crtUserName;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupTagsId(String groupTagsId) {
        this.groupTagsId = groupTagsId;
    }

    public void setGroupTagsName(String groupTagsName) {
        this.groupTagsName = groupTagsName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupUserList(List<GroupUserInfo> groupUserList) {
        this.groupUserList = groupUserList;
    }
}
