/*
 * Loads and shows a full-screen interstitial ad through ByteDance's mediation SDK
 * (GMMediationAdSdk), using the csjCp slot id from the Config given to the constructor.
 * preloadIntersitialAd loads at once if the SDK settings have already loaded; otherwise it
 * registers mSettingConfigCallback so that loading starts when the settings arrive. Each load
 * creates a new ad object. When its material is cached, showInterstitial displays it at once,
 * because mIsLoadedAndShow is true and no code here changes it. destroyCb unregisters the settings
 * callback, and showBanner does nothing.
 */
package com.cc.common.help;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class CsjHelper extends AdHelper {

    private Activity mActivity;
    private Config adConfig;

    public CsjHelper(Activity activity, final Config adConfig) {
        mActivity = activity;
        this.adConfig = adConfig;
    }
    /**
     * 是否加载并展示了广告
     */
    private boolean mIsLoadedAndShow = true;
    /**
     * Ads are loaded only after the SDK settings are ready. If they are not ready yet, the
     * registered callback calls loadInterstitialAd later from configLoad.
     */
    @Override
    public void preloadIntersitialAd(Activity context) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInterstitialAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void showBanner(final ViewGroup bannerContainer) {
    }

    @Override
    public void destroyCb() {
        // Removes the same callback object that preloadIntersitialAd may have registered, so
        // configLoad will not start a load after this.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    //配置加载回调
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //在config 配置加载完成的回调里加载广告
            loadInterstitialAd();
        }
    };

    /**
     * 是否加载了广告
     */
    private boolean mLoadSuccess;
    private GMInterstitialFullAd mInterstitialAD;//插屏广告对象,每次加载广告的时候都new一个

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        //mInterstitialAD要求每次都是新对象
        mInterstitialAD = new GMInterstitialFullAd(mActivity, adConfig.csjCp);
        // The image size of 600 by 600 and orientation 1 are passed to the SDK as given.
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600) //根据广告平台选择的尺寸，传入同比例尺寸
                .setUserID("user123") //用户id
                .setOrientation(1) //期望视频的播放方向
                .build();
        // Results arrive later through this callback. It sets mLoadSuccess, which showInterstitial
        // checks before showing.
        mInterstitialAD.loadAd(adSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e("onInterstitialLoadFail>", "load interaction ad error : " + adError.code + ", " + adError.message);
                mLoadSuccess = false;
            }
            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
            }

            @Override
            public void onInterstitialFullCached() {
                //插屏全屏广告素材加载完毕后展示
                mLoadSuccess = true;
                // Shows as soon as the material is cached, since mIsLoadedAndShow starts true.
                if (mIsLoadedAndShow) {
                    showInterstitial();
                }
            }
        });
    }

    /**
     * 穿山甲插屏广告加载回调
     */
    private GMInterstitialFullAdLoadCallback mIntersitialAdLoadCallback = new GMInterstitialFullAdLoadCallback() {
        @Override
        public void onInterstitialFullAdLoad() {
            //插屏全屏广告加载成功的回调,代表加载对象有了素材,但是不一定缓存成功
            mLoadSuccess = true;
        }

        @Override
        public void onInterstitialFullCached() {
            //插屏全屏广告素材加载完毕后展示
            mLoadSuccess = true;
            if (mIsLoadedAndShow) {
                showInterstitial();
            }
        }

        @Override
        public void onInterstitialFullLoadFail(AdError adError) {
            Log.e("TAG", "load interaction ad error : " + adError.code + ", " + adError.message);
            mLoadSuccess = false;
        }
    };

    /**
     * 展示穿山甲插屏全屏广告
     */
    private void showInterstitial() {
        // Three guards in order: a load must have succeeded, the ad object must exist, and the SDK
        // must report it ready. If any check fails, the method returns without showing.
        if (!mLoadSuccess) {
            return;
        }

        if (mInterstitialAD == null) {
            return;
        }
        //判断广告是否已经读取成功
        if (!mInterstitialAD.isReady()) {
            return;
        }

        //插屏全屏广告渲染监听
        mInterstitialAD.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {

            }

            @Override
            public void onInterstitialFullClick() {

            }

            @Override
            public void onInterstitialFullClosed() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }
        });
        mInterstitialAD.showAd(mActivity);
        // Cleared after showAd, so a second call shows nothing until a new load sets it again.
        mLoadSuccess = false;
    }
}
