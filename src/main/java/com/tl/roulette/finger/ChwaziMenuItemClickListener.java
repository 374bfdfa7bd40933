/*
 * A click listener whose handler throws a NullPointerException on every click.
 */
package com.tl.roulette.finger;

import android.view.View;

class ChwaziMenuItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        throw null;
    }
}
