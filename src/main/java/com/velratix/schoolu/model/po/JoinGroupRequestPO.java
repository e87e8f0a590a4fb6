/*
 * Maps a join request onto the ORMLite table t_join_group_request, keyed by request_id. Each row
 * holds an owner id, the target group id, the requesting user's id, an int status code, request
 * text, and a name stored in deal_manager_name. The accessors only store and return these values.
 */
package com.velratix.schoolu.model.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velratix.schoolu.common.constants.DaoConstants;

@DatabaseTable(tableName = "t_join_group_request")
public class JoinGroupRequestPO implements DaoConstants {
    /**
     * The key is a boxed Long and is not generated, so it is null until setRequestId is called and
     * must be set before the row is stored.
     */
    @DatabaseField(id = true, columnName = "request_id")
    private Long requestId;

    /**
     * Unlike the other id fields, this one is a primitive long, so it reads 0 when unset rather
     * than null.
     */
    @DatabaseField(columnName = "owner_id")
    private long ownerId;

    @DatabaseField(columnName = "target_group_id")
    private Long groupId;

    @DatabaseField(columnName = "request_user_id")
    private Long requestUserId;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "request_info")
    private String reqInfo;

    @DatabaseField(columnName = "deal_manager_name")
    private String dealMemberName;

    public String getDealMemberName() {
        return dealMemberName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getReqInfo() {
        return reqInfo;
    }

    public Long getRequestId() {
        return requestId;
    }

    public Long getRequestUserId() {
        return requestUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setDealMemberName(String dealMemberName) {
        this.dealMemberName = dealMemberName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setReqInfo(String reqInfo) {
        this.reqInfo = reqInfo;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public void setRequestUserId(Long requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
