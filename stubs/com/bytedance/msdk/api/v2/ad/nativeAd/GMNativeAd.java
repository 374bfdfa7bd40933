// Stand-in for the ad mediation SDK (no ads are served here): every load answers through its failure callback.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public interface GMNativeAd {
    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    View getExpressView();

    void setNativeAdListener(GMNativeExpressAdListener listener);

    void setVideoListener(GMVideoListener listener);

    void render();
}
