/*
 * Positive-button handler for the exit dialog: it tells MobclickAgent the process is ending, then
 * finishes the main activity.
 */
package com.tl.roulette;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class ExitClickListener implements DialogInterface.OnClickListener {


    private final BaseMainlaunchActivity activity;

    ExitClickListener(BaseMainlaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The analytics call comes first, while the activity is still the live context passed to
        // it.
        MobclickAgent.onKillProcess(activity);
        activity.finish();
    }
}
