/*
 * Lazily creates one SharePrefInstance on the first getInstance call and hands every later caller
 * that same SharedPreferencesUtil.
 */
package com.cc.common;

import android.content.Context;

import com.cc.common.util.SharedPreferencesUtil;

/**
 * Process-wide holder of one SharedPreferencesUtil.
 */
public class SharePrefInstance {
    private static SharePrefInstance instance;
    public final SharedPreferencesUtil prefsUtil;

    private SharePrefInstance(Context context) {
        prefsUtil = new SharedPreferencesUtil(context);
    }

    public static SharePrefInstance getInstance(Context context) {
        // Only the first call's context builds the util; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new SharePrefInstance(context);
        }
        return instance;
    }
}
