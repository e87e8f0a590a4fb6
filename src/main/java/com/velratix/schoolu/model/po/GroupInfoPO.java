/*
 * Maps a group record onto the ORMLite table t_group_info, one row per group keyed by group_id.
 * ORMLite reads and writes the annotated fields directly, so each field's columnName, not its Java
 * name, is what appears in the database and in any raw query. The accessors only store and return
 * values.
 */
package com.velratix.schoolu.model.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velratix.schoolu.common.constants.DaoConstants;

import java.util.Date;

@DatabaseTable(tableName = "t_group_info")
public class GroupInfoPO implements DaoConstants {

    /**
     * The primary key is supplied by the caller, not generated, so groupId must be set before the
     * row is created; an unset long stays 0, and two such rows would collide on that key.
     */
    @DatabaseField(id = true, indexName = "t_group_info_index"
            , columnName = "group_id", canBeNull = false)
    private long groupId;

    @DatabaseField(columnName = "group_name")
    private String groupName;

    @DatabaseField(columnName = "creator_id")
    private long crtUserId;

    @DatabaseField(columnName = "introduce")
    private String groupDesc;

    @DatabaseField(columnName = "notice")
    private String groupNotice;

    @DatabaseField(columnName = "classification_code")
    private int groupType;

    /**
     * Although its name ends in Id, this is a String, saved in the tags column as-is with no
     * parsing here.
     */
    @DatabaseField(columnName = "tags")
    private String groupTagsId;

    @DatabaseField(columnName = "create_time")
    private Date crtTime;

    /**
     * The Java name and the column differ here: the value is stored in portrait_url.
     */
    @DatabaseField(columnName = "portrait_url")
    private String groupFlag;

    public Date getCrtTime() {
        return crtTime;
    }

    public long getCrtUserId() {
        return crtUserId;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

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

    public int getGroupType() {
        return groupType;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUserId(long crtUserId) {
        this.crtUserId = crtUserId;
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

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
