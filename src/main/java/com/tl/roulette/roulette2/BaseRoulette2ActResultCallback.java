/*
 * Handles the results of the option and decide screens that BaseRoulette2Act launches. On
 * RESULT_OK it reads the returned resultCode and either refreshes the current decide, or stores
 * the id from "data_return" as decideId and as the "decide_id" preference. In both cases it then
 * calls activity.update, which reloads the question and the wheel.
 */
package com.tl.roulette.roulette2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cc.common.SharePrefInstance;
import com.tl.roulette.MyApp;

class BaseRoulette2ActResultCallback implements ActivityResultCallback<ActivityResult> {
    private final BaseRoulette2Act activity;

    BaseRoulette2ActResultCallback(BaseRoulette2Act activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            // resultCode 2 reloads the edited decide, a missing code (-1) switches to the chosen
            // one; other codes are ignored.
            int resultCode = data.getIntExtra("resultCode", -1);
            if (resultCode == 2) {
                MyApp.instance.getDBManager();
                activity.update(null, null);
            } else if (resultCode == -1) {
                String decideIdTemp = data.getStringExtra("data_return");
                MyApp.instance.getDBManager().getDecide(decideIdTemp);
                // decideId has to be set before update runs, because update loads the decide by
                // decideId.
                activity.decideId = decideIdTemp;
                SharePrefInstance.getInstance(activity).prefsUtil.putString("decide_id", decideIdTemp);
                activity.update(null, null);
            }
        }
    }
}
