package com.tl.roulette.finger;

import android.view.View;

class ChwaziMenu$3 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Any click reaching this listener throws a NullPointerException.
        throw null;
    }
}
