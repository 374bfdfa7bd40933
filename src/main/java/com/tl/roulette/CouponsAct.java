/*
 * Shows two coupon buttons. Each button opens a URL read from the helper singleton, through a
 * listener that passes that URL on together with a fixed package name.
 */
package com.tl.roulette;

import android.os.Bundle;
import android.view.View;

import com.cc.common.help.BaseHelperManager;
import com.cc.common.help.HelperManager;
import com.tl.roulette.activity.BaseUpActivity;

public class CouponsAct extends BaseUpActivity
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupons);

        // Both coupon URLs are read from the helper singleton after HelperManager.getInstance has
        // set it up for this context.
        View meituanButton = findViewById(R.id.btn_meituan);

        HelperManager.getInstance(this);
        String mtUrl = BaseHelperManager.getInstance().meituanUrl;
        HelperManager.getInstance(this);
        String elmUrl = BaseHelperManager.getInstance().elemeUrl;

        // The URLs are read once here, so a later change in the helper is not seen until the
        // activity is recreated.
        meituanButton.setOnClickListener(new MeituanClickListener(this, mtUrl));

        findViewById(R.id.btn_eleme).setOnClickListener(new ElemeClickListener(this, elmUrl));
    }
}
