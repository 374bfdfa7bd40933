/*
 * Declares a package-private View.OnClickListener with a single onClick handler.
 */
package com.tl.roulette.tools.lrs;

import android.view.View;

class NumItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        throw null;
    }
}
