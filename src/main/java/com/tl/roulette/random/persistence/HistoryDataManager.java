package com.tl.roulette.random.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared store of generated results: each record is kept with its type under its running
 * number in the "history" preferences file.
 */
public class HistoryDataManager {
    public static HistoryDataManager instance;
    private final SharedPreferences prefs;

    public HistoryDataManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on first use. Only the application context is kept.
     */
    public static HistoryDataManager get(Context context) {
        if (instance == null) {
            synchronized (HistoryDataManager.class) {
                if (instance == null) {
                    instance = new HistoryDataManager(context);
                }
            }
        }
        return instance;
    }

    public void addHistoryRecord(int type, String record) {
        // Example: with count 3, the record goes to type3 and record3, and count becomes 4.
        int count = prefs.getInt("count", 0);
        // The three writes are in one edit, so they are applied together.
        prefs.edit().putInt("type" + count, type).putString("record" + count, record)
                .putInt("count", count + 1).apply();
    }
}
