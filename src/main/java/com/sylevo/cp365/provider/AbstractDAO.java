/*
 * Base for DAOs that work on one SQLite database shared by every instance: the first constructor
 * call opens the helper, and the static helpers below run their statements through its writable
 * connection.
 */
package com.sylevo.cp365.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 直接访问本地数据库(caibo.db)的DAO基类，所有DAO共用一个数据库连接
 */
public abstract class AbstractDAO {

    private static CaiboDatabase database;

    /** 下一次操作是否需要写数据库 */
    protected boolean writable;

    public AbstractDAO(Context context) {
        // Locking on the class makes concurrent first constructions create only one helper;
        // contexts passed to later constructions are ignored.
        synchronized (AbstractDAO.class) {
            if (database == null) {
                database = new CaiboDatabase(context.getApplicationContext());
            }
        }
    }

    /**
     * Needs a DAO to have been constructed first, since only the constructor sets database.
     */
    private static SQLiteDatabase db() {
        return database.getWritableDatabase();
    }

    protected static long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    protected static Cursor rawQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    protected static boolean hasRecords(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }
}
