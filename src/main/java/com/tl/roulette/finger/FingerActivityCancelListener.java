/*
 * Closes the owning FingerActivity when the dialog this listener is set on gets cancelled.
 */
package com.tl.roulette.finger;

import android.content.DialogInterface;

class FingerActivityCancelListener implements android.content.DialogInterface.OnCancelListener {
    private final FingerActivity activity;

    FingerActivityCancelListener(FingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
