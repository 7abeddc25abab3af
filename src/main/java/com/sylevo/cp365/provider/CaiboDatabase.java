/*
 * Opens caibo.db and creates an accounts table plus the two chat tables whose SQL ChatRecordDao
 * supplies. On upgrade the chat tables are always dropped and recreated, so their rows are lost.
 * The accounts table is rebuilt only when the jump spans two or more versions.
 */
package com.sylevo.cp365.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sylevo.cp365.util.LogUtils;

public class CaiboDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, passing the stored
     * number and the new one.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "caibo.db";

    private static final String TAG=LogUtils.makeLogTag(CaiboDatabase.class);

    interface Tables {
        String ACCOUNTS = "accounts";
    }

    public CaiboDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {

        // user_id is the key the provider filters on, but it has no UNIQUE constraint; an insert
        // that lacks any NOT NULL column fails.
        db.execSQL("CREATE TABLE " + Tables.ACCOUNTS + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT NOT NULL,"
                + "nick_name TEXT,"
                + "user_name TEXT NOT NULL,"
                + "userMobile TEXT NOT NULL,"
                + "userType TEXT NOT NULL,"
                + "userAccountStatus TEXT NOT NULL,"
                + "hospitalName TEXT,"
                + "firstDepartmentId TEXT,"
                + "secondDepartmentId TEXT,"
                + "firstDepartmentName TEXT,"
                + "secondDepartmentName TEXT,"
                + "hospital TEXT,"
                + "overallHeadImg TEXT,"
                + "professionName TEXT,"
                + "roleProfessionCode TEXT,"
                + "userPartId TEXT,"
                + "departmentsId TEXT,"
                + "skilledSymptom TEXT,"
                + "userStatus TEXT,"
                + "userIdCardNo TEXT,"
                + "true_name TEXT"
                + ")");

        db.execSQL(ChatRecordDao.ChatRecordModel.createTableSql);
        db.execSQL(ChatRecordDao.ConversationModel.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.log(TAG, "upgrade from " + oldVersion + " to " + newVersion);
        // Example: going from 4 to 5 keeps accounts; going from 3 to 5 drops it here, and onCreate
        // below rebuilds it together with the chat tables.
        if ((newVersion - oldVersion) >= 2) {
            db.execSQL("DROP TABLE IF EXISTS " + Tables.ACCOUNTS);
        }
        // Dropped before either branch so both branches create the chat tables afresh.
        db.execSQL("DROP TABLE IF EXISTS chat_record_table");
        db.execSQL("DROP TABLE IF EXISTS conversion_table");
        if ((newVersion - oldVersion) >= 2) {
            onCreate(db);
        } else {
            db.execSQL(ChatRecordDao.ChatRecordModel.createTableSql);
            db.execSQL(ChatRecordDao.ConversationModel.createTableSql);
        }
    }
}
