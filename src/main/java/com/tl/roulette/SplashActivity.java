package com.tl.roulette;

import com.cc.common.ui.SplashAdActivity;

/**
 * Launcher: consent, config and splash ad, then the main screen.
 */
public class SplashActivity extends SplashAdActivity {

    @Override
    protected Class FinishAndStartActivity() {
        // The screen opened after the splash finishes.
        return MainlaunchActivity.class;
    }
}
