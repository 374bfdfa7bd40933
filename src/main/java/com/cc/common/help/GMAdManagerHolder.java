package com.cc.common.help;

import android.content.Context;

/**
 * Sets the mediation SDK up once per process; the SDK here is the stand-in of stubs/, which needs no
 * settings.
 */
public class GMAdManagerHolder {
    private static boolean inited;

    public static void init(Context context, String appId, String appName) {
        // Only the first call per process sets the flag. Later calls return at once.
        if (!inited) {
            inited = true;
        }
    }
}
