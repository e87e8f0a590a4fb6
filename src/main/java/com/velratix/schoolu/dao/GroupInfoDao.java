/*
 * Lists and deletes locally stored group records through the shared database helper; saving uses
 * the inherited create-or-update.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.velratix.schoolu.model.po.GroupInfoPO;

import java.sql.SQLException;
import java.util.List;

public class GroupInfoDao extends BaseDao<GroupInfoPO> {

    public GroupInfoDao(Context context) throws SQLException {
        super(context, GroupInfoPO.class);
    }

    public List<GroupInfoPO> findAll() throws SQLException {
        return dao.queryForAll();
    }

    public void deleteByGroupId(long groupId) throws SQLException {
        // Deletes every row whose group_id equals groupId; when nothing matches, no row is touched
        // and no error is raised.
        DeleteBuilder<GroupInfoPO, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("group_id", groupId);
        PreparedDelete<GroupInfoPO> delete = deleteBuilder.prepare();
        dao.delete(delete);
    }

}
