// Stand-in for the second ad SDK's native ad view: a plain empty view, since no ads are served here.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Renders nothing, unlike the SDK view, which draws the ad.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
