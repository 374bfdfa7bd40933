package com.cc.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for every key of the app: strings, longs and ints are written at once.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "common_prefs";
    public final SharedPreferences sharedPreferences;
    /**
     * Every put reuses this one editor. Each commit writes synchronously on the calling thread.
     */
    public final SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context) {
        // All instances share the same file through the application context, whatever the caller's
        // lifetime.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * An absent key gives an empty string.
     */
    public String get(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * This overwrites the stored value; it does not add to it.
     */
    public void addLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * This overwrites the stored value; it does not add to it.
     */
    public void addInt(String key, int value) {
        editor.putInt(key, value).commit();
    }
}
