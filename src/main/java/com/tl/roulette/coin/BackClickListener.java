/*
 * Sends a click on the coin screen's back button to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.tl.roulette.coin;

import android.view.View;

class BackClickListener implements View.OnClickListener {


    private final BaseCoinActivity activity;

    BackClickListener(BaseCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
