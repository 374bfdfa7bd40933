/*
 * Opens DecideActivity through the fragment's resultLauncher with a resultCode extra of 1, so
 * whatever that activity returns is handled by the launcher's callback in BaseFragment1.
 */
package com.tl.roulette.fragment;

import android.content.Intent;
import android.view.View;

import com.tl.roulette.roulette2.DecideActivity;

class BaseFragment1DecideListClickListener implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1DecideListClickListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), DecideActivity.class);
        intent.putExtra("resultCode", 1);
        fragment.resultLauncher.launch(intent);
    }
}
