/*
 * Owns the app's single SQLite database, opened through ORMLite, and defines its seven tables.
 * getInstance hands every DAO the same helper, onCreate builds the tables when the database file
 * is first made, and onUpgrade and reset both drop all seven and then call onCreate, so all three
 * must list the same entity classes. Errors inside these steps are printed, not thrown, so callers
 * get no signal when a table is not created.
 */
package com.velratix.schoolu.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.bo.StudentCoursePO;
import com.velratix.schoolu.model.po.GroupInfoPO;
import com.velratix.schoolu.model.po.GroupRelationPO;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;
import com.velratix.schoolu.model.po.UserRelatedGroupPO;
import com.velratix.schoolu.model.po.UserInfoPO;
import com.velratix.schoolu.model.po.UserRelationPO;

import java.sql.SQLException;

public class ORMLiteDBHelper extends OrmLiteSqliteOpenHelper {

    protected static final String TAG = ORMLiteDBHelper.class.getSimpleName();
    private SQLiteDatabase database;
    private ConnectionSource connectionSource;
    /**
     * Built on the first getInstance call and then shared for the life of the process.
     */
    private static ORMLiteDBHelper instance;

    public ORMLiteDBHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized ORMLiteDBHelper getInstance(Context context) {
        // The singleton keeps the application context rather than the caller's, since it lives
        // longer than any one screen or service.
        context = context.getApplicationContext();
        if (null == instance) {
            synchronized (ORMLiteDBHelper.class) {
                if (null == instance) {
                    // Version 1; raising this number makes the platform call onUpgrade on an
                    // existing file, which discards all stored rows.
                    instance = new ORMLiteDBHelper(context, "new_schoolfate.db",
                            null, 1);
                }
            }
        }
        return instance;
    }

    /**
     * Wipes local data by dropping all seven tables and recreating them empty. SQL errors are only
     * printed, so a failure may leave some tables missing.
     */
    public void reset() {
        DebugUtils.log(TAG, "ORMLiteDBHelper reset");
        connectionSource = getConnectionSource();
        // Opening the writable database first ensures the file exists, running onCreate if it is
        // new, before the tables are dropped.
        database = this.getWritableDatabase();
        if (null != database && null != connectionSource) {
            try {
                // The true flag ignores errors for a table that does not exist, so a partly built
                // schema can still be reset.
                TableUtils.dropTable(connectionSource, UserInfoPO.class, true);
                TableUtils.dropTable(connectionSource, UserRelationPO.class, true);
                TableUtils.dropTable(connectionSource, GroupInfoPO.class, true);
                TableUtils.dropTable(connectionSource, GroupRelationPO.class, true);
                TableUtils.dropTable(connectionSource, JoinGroupRequestPO.class, true);
                TableUtils.dropTable(connectionSource, StudentCoursePO.class, true);
                TableUtils.dropTable(connectionSource, UserRelatedGroupPO.class, true);
                this.onCreate(database, connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        DebugUtils.log(TAG, "ORMLiteDBHelper onCreate");
        this.database = db;
        this.connectionSource = connectionSource;
        try {
            // createTable fails on a table that already exists, and the first failure skips every
            // table after it in this list.
            TableUtils.createTable(connectionSource, UserInfoPO.class);
            TableUtils.createTable(connectionSource, UserRelationPO.class);
            TableUtils.createTable(connectionSource, GroupInfoPO.class);
            TableUtils.createTable(connectionSource, GroupRelationPO.class);
            TableUtils.createTable(connectionSource, JoinGroupRequestPO.class);
            TableUtils.createTable(connectionSource, StudentCoursePO.class);
            TableUtils.createTable(connectionSource, UserRelatedGroupPO.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted: any upgrade drops every table with its data
        // and rebuilds an empty schema.
        try {
            TableUtils.dropTable(connectionSource, UserInfoPO.class, true);
            TableUtils.dropTable(connectionSource, UserRelationPO.class, true);
            TableUtils.dropTable(connectionSource, GroupInfoPO.class, true);
            TableUtils.dropTable(connectionSource, GroupRelationPO.class, true);
            TableUtils.dropTable(connectionSource, JoinGroupRequestPO.class, true);
            TableUtils.dropTable(connectionSource, StudentCoursePO.class, true);
            TableUtils.dropTable(connectionSource, UserRelatedGroupPO.class, true);
            this.onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
