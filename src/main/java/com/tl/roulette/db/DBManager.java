/*
 * Implements IDBManager as plain insert, delete, query and update calls on the info table that
 * DBHelper creates. Each row holds a question, a comma-separated answer list and a matching weight
 * string. The constructor opens one writable connection that every method reuses, so calls work
 * only until closeDb closes it. Rows are returned as maps keyed id, question, answer and weight,
 * and every value is read as a string, the integer _id included.
 */
package com.tl.roulette.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理数据库
 */

public class DBManager implements IDBManager {

    private DBHelper mHelper;
    private SQLiteDatabase mDatabase;

    public DBManager(Context context) {
        mHelper = new DBHelper(context);
        // Opening the database here makes DBHelper run onCreate or onUpgrade when needed, so the
        // schema exists before any other method runs.
        mDatabase = mHelper.getWritableDatabase();
    }

    @Override
    public void closeDb() {
        mDatabase.close();
    }


    @Override
    public long addDecide(String question, String answer, String weight) {
        ContentValues values = new ContentValues();
        values.put("question", question);
        values.put("answer", answer);
        values.put("weight", weight);
        // Returns the new row's _id, or -1 when SQLite rejects the insert, for example a null
        // question or answer against the NOT NULL columns.
        return mDatabase.insert("info", null, values);
    }

    @Override
    public int deleteDecideFromId(String id) {
        // Returns how many rows were removed: 0 for an unknown id and at most 1, because _id is
        // the primary key.
        return mDatabase.delete("info", "_id=?", new String[]{id});
    }

    @Override
    public ArrayList<Map<String, Object>> getAllDecides() {
        // No selection and no ORDER BY, so every row is read in whatever order SQLite returns; an
        // empty table gives an empty list.
        Cursor cursor = mDatabase.query("info", null, null, null, null, null, null);
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String question = cursor.getString(cursor.getColumnIndex("question"));
            String answer = cursor.getString(cursor.getColumnIndex("answer"));
            String weight = cursor.getString(cursor.getColumnIndex("weight"));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", id);
            map.put("question", question);
            map.put("answer", answer);
            map.put("weight", weight);
            list.add(map);
        }
        cursor.close();
        return list;
    }

    @Override
    public HashMap<String, String> getDecide(String id) {
        Cursor cursor = mDatabase.query("info", null, "_id=?", new String[]{id}, null, null, null, null);

        HashMap<String, String> map = new HashMap<String, String>();

        // An unknown id leaves the map empty rather than returning null, so callers must check for
        // missing keys.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String id1 = cursor.getString(cursor.getColumnIndex("_id"));
            String question = cursor.getString(cursor.getColumnIndex("question"));
            String answer = cursor.getString(cursor.getColumnIndex("answer"));
            String weight = cursor.getString(cursor.getColumnIndex("weight"));

            map.put("id", id1);
            map.put("question", question);
            map.put("answer", answer);
            map.put("weight", weight);
        }
        cursor.close();
        return map;
    }

    @Override
    public int updateDecideInfo(String id, String question, String answer) {
        ContentValues values = new ContentValues();
        values.put("question", question);
        values.put("answer", answer);
        // every option of the edited answer gets weight 1: "a,b,c" gives "1,1,1"
        values.put("weight", TextUtils.join(",", Collections.nCopies(answer.split(",").length, "1")));
        // Returns the number of rows changed; 0 means no row has this id.
        return mDatabase.update("info", values, "_id=?", new String[]{id});
    }
}
