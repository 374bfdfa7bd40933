// Stand-in for the ad mediation SDK (no ads are served here): every load answers through its failure callback.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Unlike the real SDK, loadAd always fails with code -1 and showAd shows nothing, reporting
 * failure.
 */
public class GMSplashAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        callback.onSplashAdLoadFail(new AdError(-1, "no ad"));
    }

    public void showAd(ViewGroup container) {
        if (listener != null) {
            listener.onAdShowFail(new AdError(-1, "no ad"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
