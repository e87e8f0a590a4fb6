/*
 * Stores requests to join groups, lets an owner list the requests recorded under their owner_id,
 * and records how each one was handled.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;

import java.sql.SQLException;
import java.util.List;

public class JoinGroupRequestDao extends BaseDao<JoinGroupRequestPO> {

    public JoinGroupRequestDao(Context context) throws SQLException {
        super(context, JoinGroupRequestPO.class);
    }

    public List<JoinGroupRequestPO> findByOwnerId(long ownerId) throws SQLException {
        QueryBuilder<JoinGroupRequestPO, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("owner_id", ownerId);
        return queryBuilder.query();
    }

    /**
     * Sets the handling status and the handling manager's name on every row whose request_id
     * equals requestId; the table's own id column is not used, and an unknown requestId changes
     * nothing.
     */
    public void updateStatus(long requestId, int status, String dealManager) throws SQLException {
        UpdateBuilder<JoinGroupRequestPO, Integer> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("status", status);
        updateBuilder.updateColumnValue("deal_manager_name", dealManager);
        updateBuilder.where().eq("request_id", requestId);
        PreparedUpdate<JoinGroupRequestPO> preparedUpdate = updateBuilder.prepare();
        dao.update(preparedUpdate);
    }
}
