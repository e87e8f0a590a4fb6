/*
 * Maps an owner-to-user relation onto the ORMLite table t_user_relation, with a remark name and a
 * relation type code. Each row gets a database-generated id, and the owner and user ids together
 * form a unique pair.
 */
package com.velratix.schoolu.model.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velratix.schoolu.common.constants.DaoConstants;

@DatabaseTable(tableName = "t_user_relation")
public class UserRelationPO implements DaoConstants {

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Sharing uniqueIndexName with userId builds one composite unique index, so a pair such as
     * owner 5 with user 9 can be stored only once; index = true adds a separate owner_id index.
     */
    @DatabaseField(columnName = "owner_id", uniqueIndexName = "t_user_relation_unique_index", index = true)
    private long ownerId;

    @DatabaseField(columnName = "user_id", uniqueIndexName = "t_user_relation_unique_index")
    private long userId;

    @DatabaseField(columnName = "remarkname")
    private String remarkName;

    @DatabaseField(columnName = "relation_type")
    private int relationType;

    /**
     * ORMLite needs this no-argument constructor to create objects when it reads rows.
     */
    public UserRelationPO() {

    }

    public UserRelationPO(long ownerId, long userId, String remarkName) {
        this.ownerId = ownerId;
        this.userId = userId;
        this.remarkName = remarkName;
        // Fixed at 2 whatever the arguments; callers who need another type must call
        // setRelationType afterwards.
        this.relationType = 2;
    }

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public long getUserId() {
        return userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
