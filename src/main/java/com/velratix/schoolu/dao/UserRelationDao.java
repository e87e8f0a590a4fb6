/*
 * Keeps an owner's relations to other users, holding a relation type and a remark name for each,
 * keyed by owner_id and user_id. save tries updateRelation first and inserts through ORMLite's
 * create-or-update only when no row matched that pair.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velratix.schoolu.model.po.UserRelationPO;

import java.sql.SQLException;
import java.util.List;

public class UserRelationDao extends BaseDao<UserRelationPO> {

    public UserRelationDao(Context context) throws SQLException {
        super(context, UserRelationPO.class);
    }

    public UserRelationPO findRelation(long ownerId, long userId) throws SQLException {
        // Returns the first row for the pair, or null when the owner has no stored relation to
        // that user.
        return dao.queryBuilder().where().eq("owner_id", ownerId).and().eq("user_id", userId).queryForFirst();
    }

    public List<UserRelationPO> findByOwnerId(long ownerId) throws SQLException {
        QueryBuilder<UserRelationPO, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("owner_id", ownerId);
        return queryBuilder.query();
    }

    @Override
    public void save(UserRelationPO userRelationPO) throws SQLException {
        int row = updateRelation(userRelationPO);
        if (row == 0) {
            dao.createOrUpdate(userRelationPO);
        }
    }

    /**
     * Writes only relation_type and remarkname; the return value is the count of matched rows, and
     * 0 is what makes save insert instead.
     */
    public int updateRelation(UserRelationPO userRelationPO) throws SQLException {
        UpdateBuilder<UserRelationPO, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("relation_type", userRelationPO.getRelationType());
        updateBuilder.updateColumnValue("remarkname", userRelationPO.getRemarkName());
        updateBuilder.where().eq("owner_id", userRelationPO.getOwnerId())
                .and().eq("user_id", userRelationPO.getUserId());
        PreparedUpdate<UserRelationPO> preparedUpdate = updateBuilder.prepare();
        return dao.update(preparedUpdate);
    }
}
