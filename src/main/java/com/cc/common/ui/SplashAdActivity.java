/*
 * Splash screen that downloads the ad config, then shows an open-screen ad or moves on to the main
 * screen. A successful download runs splashADRequest, which initialises the SDK and loads the
 * splash ad on the UI thread. A failed download, disabled ads or a missing slot id go straight to
 * startMainActivity. The two listeners built in initListener report the outcome, and canJump
 * together with pause and resume delays the jump while the activity is in the background.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.cc.common.R;
import com.cc.common.help.DownloadConfigImp;
import com.cc.common.help.GMAdManagerHolder;
import com.cc.common.help.HelperManager;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;

public class SplashAdActivity extends SplashBaseActivity implements CsjInitInterface {
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;

    /**
     * Becomes true on the first resume. next() and onResume jump only when it is already true, and
     * onPause clears it.
     */
    public boolean canJump = false;
    private ViewGroup container;

    /**
     * 开屏广告
     */
    private GMSplashAd mSplashAd;

    private GMSplashAdLoadCallback mGMSplashAdLoadCallback;

    private GMSplashAdListener mSplashAdListener;
    public Dialog perDialog;


    private long lastCheckPer=0;
    private StringBuilder mustGrantedPer = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners must exist before splashADRequest runs, since it hands these fields to the
        // ad.
        initListener();
    }


    /**
     * 开始
     */
    @Override
    protected void startInit() {
        super.startInit();
        HelperManager.getInstance(this).downloadConfig(this, null,null,new DownloadConfigImp() {
            @Override
            public void downloadSucess() {
                splashADRequest();
            }

            @Override
            public void downloadFaild() {
                startMainActivity(100);
            }
        });
    }

    protected void splashADRequest() {
        Util.getMetaDataValue(this,"UMENG_CHANNEL","");
        // The SDK is initialised only with a non-empty csjId, and the splash load starts only with
        // a non-empty csjKp. Without ads or csjKp, the flow falls through to
        // startMainActivity(10).
        if (HelperManager.getInstance(SplashAdActivity.this).isAdOpen()) {
            String id = HelperManager.getInstance(SplashAdActivity.this).getCurrentConfig().csjId;
            String kp = HelperManager.getInstance(SplashAdActivity.this).getCurrentConfig().csjKp;
            if (!TextUtils.isEmpty(id)) {
                GMAdManagerHolder.init(this, id,getAppName());
            }
            if (!TextUtils.isEmpty(kp)) {
                // The ad is created and loaded on the UI thread. The early return stops the
                // fallback jump below from also running.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //创建开屏广告对象
                        mSplashAd = new GMSplashAd(SplashAdActivity.this, kp);
                        mSplashAd.setAdSplashListener(mSplashAdListener);
                        //创建广告请求参数，使用屏幕尺寸
                        final GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                                .setImageAdSize(UIUtils.getScreenWidth(SplashAdActivity.this), UIUtils.getScreenHeight(SplashAdActivity.this))
                                .build();
                        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(id, kp);
                        mSplashAd.loadAd(adSlot, pangleNetworkRequestInfo,mGMSplashAdLoadCallback);
                    }
                });
                return;
            }
        }
        startMainActivity(10);
    }

    /**
     * 跳转以后各种处理
     */
    private void next() {
        // While resumed, canJump is true, so a dismiss or skip jumps at once. If the ad opened
        // another screen, onPause cleared the flag, so next only sets it and the following
        // onResume makes the jump.
        if (canJump) {
            startMainActivity(300);
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume finds false and only sets the flag; later resumes jump if an ad
        // callback set it while paused.
        if (canJump) {
            startMainActivity(300);
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止用户返回键退出APP

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the back and home key events delivered here, keeping this
            // screen in place.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initListener() {
        mGMSplashAdLoadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The container is looked up only after the ad loads; it is made visible and the
                // ad is shown in it.
                container = findViewById(R.id.splash_container);
                container.setVisibility(View.VISIBLE);
                mSplashAd.showAd(container);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                startMainActivity(2000);
            }

            // A timeout moves on to the main screen like a failed load.
            @Override
            public void onAdLoadTimeout() {
                startMainActivity(2000);
            }
        };

        mSplashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFail(AdError error) {
                // Failed display, dismissal and skip all go through next(), so the canJump rule
                // decides when to leave.
                next();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {
                next();
            }

            @Override
            public void onAdSkip() {
                next();
            }
        };
    }


    @Override
    protected Class FinishAndStartActivity() {
        return null;
    }

    /**
     * 隐私政策
     */
    @Override
    protected String gePrivateUrl() {
        // Empty, so getPPPrivate falls back to the stored or built-in privacy address.
        return "";
    }
    /**
     * 用户协议
     */
    @Override
    protected String getUserUrl() {
        // Empty, so getPPUser uses the stored address or its built-in default.
        return "";
    }
}
