/*
 * Reads and writes the rows that link a user to a group, using an ORMLite Dao that it gets from
 * the helper's shared instance. findByUserId lists one user's links. addRelation inserts a link
 * only when no row with the same user and group ids exists. removeRelation deletes every row that
 * matches the pair. Every method passes SQLException on to its caller.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velratix.schoolu.common.constants.DaoConstants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.po.UserRelatedGroupPO;

import java.sql.SQLException;
import java.util.List;

public class UserRelatedGroupDao implements DaoConstants {

    protected static final String TAG = UserRelatedGroupDao.class.getSimpleName();

    private ORMLiteDBHelper dbHelper;
    private Dao<UserRelatedGroupPO, Integer> dao;

    /**
     * The constructor can throw SQLException from getDao, so creating this class needs the same
     * handling as its methods.
     */
    public UserRelatedGroupDao(Context context) throws SQLException {
        dbHelper = ORMLiteDBHelper.getInstance(context);
        dao = dbHelper.getDao(UserRelatedGroupPO.class);
    }

    public List<UserRelatedGroupPO> findByUserId(long userId) throws SQLException {
        QueryBuilder<UserRelatedGroupPO, Integer> queryBuilder = dao.queryBuilder();
        // Filters on the raw column name user_id. An unknown user gives an empty list.
        queryBuilder.where().eq("user_id", userId);
        return queryBuilder.query();
    }

    public void addRelation(long curUserId, long groupId) throws SQLException {
        DebugUtils.log(TAG, "curUserId:" + curUserId + ",groupId:" + groupId);

        QueryBuilder<UserRelatedGroupPO, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("user_id", curUserId)
                .and().eq("group_id", groupId);
        // When a row for this pair already exists, the method returns without writing, so calling
        // it again with the same ids changes nothing.
        if (queryBuilder.queryForFirst() != null) {
            return;
        }

        UserRelatedGroupPO urgPO = new UserRelatedGroupPO();
        urgPO.setUserId(curUserId);
        urgPO.setGroupId(groupId);
        // The id is never set, so this inserts; the query above keeps one row per pair.
        dao.createOrUpdate(urgPO);
    }

    public void removeRelation(long curUserId, long groupId) throws SQLException {
        DeleteBuilder<UserRelatedGroupPO, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("user_id", curUserId)
                .and().eq("group_id", groupId);
        PreparedDelete<UserRelatedGroupPO> preparedDelete = deleteBuilder.prepare();
        // Deletes every row with both ids in one statement. If no row matches, the table is
        // unchanged.
        dao.delete(preparedDelete);
    }
}
