package com.cc.common.help;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad network's interstitial and banner calls.
 */
public abstract class AdHelper {
    /**
     * BaseHelperManager.showCp calls this once an interstitial is due.
     */
    public abstract void preloadIntersitialAd(Activity activity);

    public abstract void showBanner(ViewGroup bannerContainer);

    public abstract void destroyCb();
}
