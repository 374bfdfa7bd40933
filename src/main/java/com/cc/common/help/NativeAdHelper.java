/*
 * Loads native feed ads through the bytedance msdk unified native API and renders a chosen ad into
 * a FrameLayout. init builds an ad slot, requests ads and hands a non-empty result list to the
 * stored NativeAdImp. The caller then passes one of those ads to showNativeAd, which sets up
 * dislike handling and the render and video listeners, then starts rendering. The rendered view is
 * scaled to the given screen width and replaces whatever the container held.
 */
package com.cc.common.help;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.cc.common.util.UIUtils;

import java.util.List;

public class NativeAdHelper {
    public static String TAG = NativeAdHelper.class.getSimpleName();
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * Raw-typed receiver of loaded ads. It is set on each init call and read later inside the
     * asynchronous load callback, so a newer init changes where a pending load delivers its
     * result.
     */
    NativeAdImp nativeAdImp;

    public void init(Activity activity, String codeId, int count, NativeAdImp nativeAdImp, int w, int h) {
        // Returns without doing anything when ads are switched off, so nativeAdImp gets no
        // callback in that case.
        if (!HelperManager.getInstance(activity).isAdOpen()) {
            return;
        }
        this.nativeAdImp = nativeAdImp;
        this.mTTAdNative = new GMUnifiedNativeAd(activity, codeId);
        GMAdSlotNative mGMadSlotFeed = new GMAdSlotNative.Builder()
                .setImageAdSize(w, h)
                .setAdCount(count)//设置拉取的广告数量
                .build();
        // Only a non-empty list is forwarded. A null or empty list and a load failure are just
        // logged, so the caller gets no signal for them.
        this.mTTAdNative.loadAd(mGMadSlotFeed, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                } else {
                    if (NativeAdHelper.this.nativeAdImp != null) {
                        NativeAdHelper.this.nativeAdImp.onADLoaded(ads);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
            }
        });
    }


    /**
     * 给广告绑定数据以及交互
     */
    public void showNativeAd(final Activity activity,
                             final FrameLayout adFrameLayout,
                             final GMNativeAd ad,
                             View dislike,
                             final int sceenWPx) {
        //设置广告的不喜欢
        if (ad.hasDislike()) {
            // The ad has its own dislike UI, so the caller's dislike view is hidden. Picking a
            // reason removes the express view from the container.
            ad.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s) {
                    if (adFrameLayout != null) {
                        adFrameLayout.removeView(ad.getExpressView());
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
            if (dislike != null) {
                dislike.setVisibility(View.GONE);
            }
        }else if (dislike != null) {
            // Without a built-in dislike, the caller's view is shown, and tapping it removes the
            // ad's express view.
            dislike.setVisibility(View.VISIBLE);
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adFrameLayout != null) {
                        adFrameLayout.removeView(ad.getExpressView());
                    }
                }
            });
        }

        //设置广告互动监听回调
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            /**
             * 渲染成功后按屏幕宽度等比缩放放入容器
             */
            @Override
            public void onRenderSuccess(float ad_width, float ad_height) {
                // Width is set to sceenWPx and height keeps the ad's aspect ratio: a 600 by 300 ad
                // on a 1080 px screen gets 300 * 1080 / 600 = 540 px.
                if (adFrameLayout != null) {
                    View mExpressView = ad.getExpressView();
                    int newWidth = sceenWPx;
                    int newHeidht = (int) (ad_height * newWidth / ad_width);
                    // A reported size of -1 by -2 matches the MATCH_PARENT and WRAP_CONTENT
                    // constants, so those layout values replace the scaled ones.
                    if (ad_width == -1 && ad_height == -2) {
                        newWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        newHeidht = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    if (mExpressView != null) {
                        // The view is detached and the container emptied before adding. addView
                        // rejects a view that still has a parent, and the container must hold only
                        // this ad.
                        UIUtils.removeFromParent(mExpressView);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeidht);
                        adFrameLayout.removeAllViews();
                        adFrameLayout.addView(mExpressView, params);
                    }
                }
            }
        });

        ad.setVideoListener(new GMVideoListener() {
            public void onVideoStart() {
            }

            public void onVideoPause() {
            }

            public void onVideoResume() {
            }

            public void onVideoCompleted() {
            }

            public void onVideoError(com.bytedance.msdk.api.AdError videoError) {
            }

            public void onProgressUpdate(long current, long duration) {

            }
        });
        // Rendering starts only after every listener is attached, so onRenderSuccess can place the
        // view.
        ad.render();
    }

}
