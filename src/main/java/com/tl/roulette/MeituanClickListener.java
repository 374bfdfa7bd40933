/*
 * Click handler that passes its URL, fixed at construction, and a fixed package name to
 * StartActivityUtil.openUrlIfInstalled.
 */
package com.tl.roulette;

import android.view.View;

import com.cc.common.util.StartActivityUtil;

class MeituanClickListener implements View.OnClickListener {
    private final CouponsAct activity;
    private final String url;

    MeituanClickListener(CouponsAct activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Only the package name differs from ElemeClickListener; the URL comes from the helper
        // singleton.
        StartActivityUtil.openUrlIfInstalled(activity, url, "com.sankuai.meituan");
    }
}
