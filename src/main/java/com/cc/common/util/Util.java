/*
 * Small helpers over Android system services: copying plain text to the clipboard and reading the
 * application's manifest meta-data as a string.
 */
package com.cc.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {
    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the text itself goes onto the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * A manifest meta-data value of the application, or def when it is absent.
     */
    public static String getMetaDataValue(Context context, String name, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle and a missing key both fall through to def; non-string
            // values such as numbers come back as text through String.valueOf.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Also reached when the package lookup throws NameNotFoundException, which is swallowed.
        return def;
    }
}
