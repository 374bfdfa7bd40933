package com.cc.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Asks the user to rate the app in the store; after the user goes to rate it the prompt is not
 * shown again.
 */
public class RateUtils {
    private static final String RATED = "rated";
    private final Activity activity;

    public RateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing on a finishing or destroyed activity, since the prompt is posted with a delay.
     */
    public void showRate() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
        if (activity.isFinishing() || activity.isDestroyed() || prefs.getInt(RATED, 0) == 1) {
            return;
        }
        // The positive button opens the store. The negative button stores nothing, so the next
        // showRate call asks again.
        new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("如果喜欢这个应用，请到应用市场给我们一个好评。")
                .setPositiveButton("去评分", (dialog, which) -> {
                    // Stored before the store opens, so the prompt never returns, even when no
                    // store app is found.
                    prefs.addInt(RATED, 1);
                    // The market scheme needs a store app installed; without one, the toast below
                    // shows instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
