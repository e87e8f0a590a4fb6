/*
 * Reports whether the named database file exists at the path the context gives for it, without
 * opening or creating it.
 */
package com.velratix.schoolu.common.utils;

import android.content.Context;

/**
 * 数据库工具
 */
public class DBUtils {
    public static boolean databaseExists(Context context, String dbName) {
        return context.getDatabasePath(dbName).exists();
    }
}
