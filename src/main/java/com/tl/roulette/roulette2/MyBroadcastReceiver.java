package com.tl.roulette.roulette2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the "decides changed" broadcast of the option editor on to ObservableObject's observers.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the whole intent to the observers through ObservableObject.instance.
        ObservableObject.instance.updateValue(intent);
    }
}
