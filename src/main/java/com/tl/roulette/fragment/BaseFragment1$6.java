package com.tl.roulette.fragment;

import android.content.Intent;
import android.view.View;

import com.tl.roulette.CouponsAct;

/**
 * Opens the coupons screen. The entry is visible only when a coupon config exists.
 */
class BaseFragment1$6 implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1$6(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CouponsAct.class));
    }
}
