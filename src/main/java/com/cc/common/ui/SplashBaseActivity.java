package com.cc.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cc.common.R;

/**
 * Splash screen: asks for consent to the user agreement once, then starts the app's own
 * initialisation and finally the screen FinishAndStartActivity names.
 */
public abstract class SplashBaseActivity extends BaseActivity {
    private static final String SHOW_PRIVATE = "showPrivate";
    private boolean mainStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The value 1 is stored only after consent, so until then every launch shows the dialog.
        if (getmShareP().getInt(SHOW_PRIVATE, 0) == 1) {
            startInit();
        } else {
            // without a negative listener, refusing shows the built-in follow-up dialog
            ShowDialog(null, (dialog, which) -> {
                // Stored before startInit runs, so the dialog is skipped on the next launch even
                // if initialisation fails.
                getmShareP().addInt(SHOW_PRIVATE, 1);
                startInit();
            });
        }
    }

    /**
     * Runs once consent is given.
     */
    protected void startInit() {
    }

    /**
     * Starts FinishAndStartActivity after delayMs and finishes the splash; later calls do nothing.
     */
    protected void startMainActivity(int delayMs) {
        if (mainStarted) {
            return;
        }
        // Set before the delay starts, so a second call made during the wait cannot start a second
        // screen.
        mainStarted = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, FinishAndStartActivity()));
            finish();
        }, delayMs);
    }

    protected abstract Class FinishAndStartActivity();

    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
