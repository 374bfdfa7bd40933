/*
 * Opens CouponsAct from the fragment's activity with a plain startActivity, unlike the edit and
 * list buttons, which go through resultLauncher and expect a result back.
 */
package com.tl.roulette.fragment;

import android.content.Intent;
import android.view.View;

import com.tl.roulette.CouponsAct;

class BaseFragment1CouponClickListener implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1CouponClickListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CouponsAct.class));
    }
}
