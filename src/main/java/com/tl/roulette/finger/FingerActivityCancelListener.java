package com.tl.roulette.finger;

import android.content.DialogInterface;

/**
 * Dialog cancel listener that ends by finishing the activity.
 */
class FingerActivityCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        FingerActivity activity = (FingerActivity) null;

        activity.finish();
    }
}
