/*
 * Gives each typed DAO an ORMLite Dao with Integer ids, taken from the one shared database helper;
 * subclasses query through dao and may override save.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velratix.schoolu.common.constants.DaoConstants;

import java.sql.SQLException;

public abstract class BaseDao<T> implements DaoConstants{
    protected ORMLiteDBHelper dbHelper;
    protected Dao<T, Integer> dao;

    public BaseDao(Context context, Class<T> clazz) throws SQLException {
        dbHelper = ORMLiteDBHelper.getInstance(context);
        dao = dbHelper.getDao(clazz);
    }

    /**
     * ORMLite inserts when the object's id is not yet in the table, otherwise it updates the row
     * with that id.
     */
    public void save(T t) throws SQLException {
        dao.createOrUpdate(t);
    }

}
