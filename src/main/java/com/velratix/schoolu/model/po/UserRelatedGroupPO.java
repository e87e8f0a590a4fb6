/*
 * ORMLite row of table t_user_related_group pairing one user id with one group id; callers fill
 * the pair through the two setters while the database generates id.
 */
package com.velratix.schoolu.model.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velratix.schoolu.common.constants.DaoConstants;

/**
 * Links a user to a group he belongs to.
 */
@DatabaseTable(tableName = "t_user_related_group")
public class UserRelatedGroupPO implements DaoConstants {

    @DatabaseField(generatedId = true, columnName = "id")
    int id;

    /**
     * The index on user_id serves queries that fetch a user's groups by user.
     */
    @DatabaseField(index = true, columnName = "user_id")
    long userId;

    @DatabaseField(columnName = "group_id")
    long groupId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
