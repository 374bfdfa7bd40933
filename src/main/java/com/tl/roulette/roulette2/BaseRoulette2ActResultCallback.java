package com.tl.roulette.roulette2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tl.roulette.MyApp;
import com.tl.roulette.db.DBManager;

/**
 * Handles results from the option and decide screens; only RESULT_OK is read, and a missing intent
 * data would fail on the first read.
 */
class BaseRoulette2ActResultCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            // resultCode 2 and a missing code (-1) both end by throwing; other codes are ignored.
            int resultCode = data.getIntExtra("resultCode", -1);
            if (resultCode == 2) {
                MyApp.instance.getDBManager();
                // always fails with a NullPointerException
                throw null;
            } else if (resultCode == -1) {
                String decideIdTemp = data.getStringExtra("data_return");
                ((DBManager) MyApp.instance.getDBManager()).getDecide(decideIdTemp);
                // always fails with a NullPointerException
                throw null;
            }
        }
    }
}
