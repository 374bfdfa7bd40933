/*
 * Dismisses whichever dialog is currently stored in BaseFragment1.resultDialog when the close
 * image in the result dialog is tapped.
 */
package com.tl.roulette.fragment;

import android.view.View;

class BaseFragment1CloseClickListener implements View.OnClickListener {

    public BaseFragment1CloseClickListener() {
    }

    @Override
    public final void onClick(View view) {
        BaseFragment1.resultDialog.dismiss();
    }
}
