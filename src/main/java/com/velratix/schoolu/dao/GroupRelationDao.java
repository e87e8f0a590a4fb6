/*
 * Keeps group membership rows, each addressed by a group_id and member_id pair, in the local
 * database. save first tries an in-place update on that pair through updateRelation and only falls
 * back to ORMLite's create-or-update when no row matched. An object that does not carry the stored
 * row's id therefore still updates the existing membership rather than adding another one.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velratix.schoolu.model.po.GroupRelationPO;

import java.sql.SQLException;
import java.util.List;

public class GroupRelationDao extends BaseDao<GroupRelationPO> {

    public GroupRelationDao(Context context) throws SQLException {
        super(context, GroupRelationPO.class);
    }

    /**
     * Removes every membership row of the group in one statement.
     */
    public void deleteByGroupId(long groupId) throws SQLException {
        DeleteBuilder<GroupRelationPO, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("group_id", groupId);
        PreparedDelete<GroupRelationPO> delete = deleteBuilder.prepare();
        dao.delete(delete);
    }

    /**
     * Both conditions must hold, so only that member's rows in that group are removed.
     */
    public void deleteByGroupAndMember(long groupId, long memberId) throws SQLException {
        DeleteBuilder<GroupRelationPO, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("group_id", groupId).and().eq("member_id", memberId);
        PreparedDelete<GroupRelationPO> delete = deleteBuilder.prepare();
        dao.delete(delete);
    }

    @Override
    public void save(GroupRelationPO groupRelationPO) throws SQLException {
        // Example: with group 5 and member 9 already stored, row is 1 and nothing is inserted; for
        // a new pair row is 0 and the object is inserted.
        int row = updateRelation(groupRelationPO);
        if (row == 0) {
            dao.createOrUpdate(groupRelationPO);
        }
    }

    /**
     * Overwrites only authority, member_desc and status; other columns keep their stored values.
     * Returns the number of rows changed, which exceeds 1 if the pair is stored more than once.
     */
    public int updateRelation(GroupRelationPO groupRelationPO) throws SQLException {
        UpdateBuilder<GroupRelationPO, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("authority", groupRelationPO.getAuthority());
        updateBuilder.updateColumnValue("member_desc", groupRelationPO.getMemberDesc());
        updateBuilder.updateColumnValue("status", groupRelationPO.getStatus());
        updateBuilder.where().eq("group_id", groupRelationPO.getGroupId()).and().eq("member_id", groupRelationPO.getMemberId());
        PreparedUpdate<GroupRelationPO> preparedUpdate = updateBuilder.prepare();
        return dao.update(preparedUpdate);
    }

    public List<GroupRelationPO> findByGroupId(long groupId) throws SQLException {
        QueryBuilder<GroupRelationPO, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("group_id", groupId);
        return queryBuilder.query();
    }
}
