/*
 * Opens a URL with ACTION_VIEW after checking that a given package is installed, showing the same
 * toast when it is not or no activity handles the intent.
 */
package com.cc.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class StartActivityUtil {
    public static void openUrlIfInstalled(Activity activity, String url, String packageName) {
        // A null or empty url returns silently.
        if (!TextUtils.isEmpty(url)) {
            PackageManager packageManager = activity.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(activity, "未安装目标应用", Toast.LENGTH_SHORT).show();
                return;
            }
            // The intent is not bound to packageName, so any app that handles the URL may open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "未安装目标应用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
