/*
 * Opens the app's SQLite database through SQLiteOpenHelper and creates the TB_RECORD table and the
 * info table that DBManager reads and writes. On a version change each table named in TABLE_NAMES
 * is dropped and rebuilt, which discards TB_RECORD rows. The info table is not in that list and is
 * created with IF NOT EXISTS, so it keeps its rows.
 */
package com.tl.roulette.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 管理数据库
 */

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "QiCheZiXunBao.db";
    private static final int DATABASE_VERSION = 4;

    public static final int MARK_HIS = 1;
    public static final int MARK_COL = 2;
    public static final int MARK_AFTER = 3;

    public DBHelper(Context context) {
        // The version handed to SQLiteOpenHelper is DATABASE_VERSION + 1, that is 5, so a database
        // stored at any lower version goes through onUpgrade on first open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION + 1);
    }

    // 创建表
    private final String[] CREATE_TABLES = new String[]{

            "CREATE TABLE IF NOT EXISTS TB_RECORD (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "catid VARCHAR," +
                    "artid VARCHAR," +
                    "title TEXT," +
                    "source TEXT," +
                    "image TEXT," +
                    "link TEXT," +
                    "videourl TEXT," +
                    "post_time TEXT," +
                    "mark INTEGER," +
                    "time INTEGER)"
    };

    /**
     * Only tables listed here are dropped in onUpgrade; a table left out of this list keeps its
     * data across version changes.
     */
    private final String[] TABLE_NAMES = new String[]{
            "TB_RECORD",
    };

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
            // This statement runs once for each CREATE_TABLES entry; an info table kept through
            // onUpgrade stays as it is.
            db.execSQL("create table if not exists info(_id integer primary key autoincrement," +
                    "question text not null," +
                    "answer text not null," +
                    "weight text)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String tableName : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        // Rebuilding through onCreate runs every CREATE TABLE IF NOT EXISTS statement, so tables
        // that were not dropped are left untouched.
        onCreate(db);
    }
}
