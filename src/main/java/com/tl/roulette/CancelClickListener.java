/*
 * Negative-button handler for the exit dialog; it does nothing, so the dialog just closes.
 */
package com.tl.roulette;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
