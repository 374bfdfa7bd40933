/*
 * Sets up a full-screen view for the finger game: it checks for OpenGL ES 2.0, initializes the
 * surface view that runs the game, and builds the menu overlay. The game and the menu are linked
 * through callbacks. The game's idle and busy hooks show or hide the menu, and the menu's
 * gameModeUpdater builds a new GameMode and installs it on the game. Pause and resume are passed
 * on to the surface view.
 */
package com.tl.roulette.finger;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;
import com.tl.roulette.finger.views.ChwaziSurfaceView;

public class FingerActivity extends BaseUpActivity {

    public final String logTag = "FingerActivity";

    public ChwaziSurfaceView surfaceView;
    public ChwaziMenu menu;
    public Handler mainHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide actionbar
        getSupportActionBar().hide();

        // let the screen turn off as usual
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Handler for posting work to the UI thread
        mainHandler = new Handler(Looper.getMainLooper());

        // Initialize sound system
        SoundEffectHelper.loadSounds(this);

        // Get a reference to the activity manager to get access to OpenGL subsystem
        ActivityManager activityManager = (ActivityManager)    getSystemService(ACTIVITY_SERVICE);
        // reqGlEsVersion holds the major version in its upper 16 bits, so the 0x20000 check below
        // means ES 2.0 or higher.
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

        setContentView(R.layout.activity_game);

        // Check OpenGL ES 2.0 support.
        final boolean supportsEs20 = configurationInfo.reqGlEsVersion >= 0x20000;

        // Initialize OpenGL Context if OpenGL ES 2.0 is supported.
        if (supportsEs20) {
            Log.i(logTag, "Initializing OpenGL");
            surfaceView = findViewById(R.id.main_surface_view);

            surfaceView.init();

            Log.i(logTag, "Initialized");
        }
        else {
            Log.e(logTag, "OpenGL not supported.");
        }

        View menuView = findViewById(R.id.menu);

        menu = new ChwaziMenu();
        menu.init(this, menuView);

        // The game may call these hooks from any thread, so each one posts its menu change to the
        // main looper and the view is only touched on the UI thread.
        surfaceView.getGame().idleCallback = new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        menu.appear();
                    }
                });
            }
        };

        surfaceView.getGame().busyCallback = new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        menu.disapear();
                    }
                });
            }
        };

        // Run by the menu: it asks the menu for a GameMode built against the current game and
        // swaps it into game.mode.
        menu.gameModeUpdater = new Runnable() {
            @Override
            public void run() {
                GameMode mode = menu.updateGameMode(surfaceView.getGame());
                surfaceView.getGame().mode = mode;
            }
        };

        // close button

        View closeButton = findViewById(R.id.closeButton);
        // The close button acts like the back key, so it follows whatever onBackPressed does for
        // this activity.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the surface view pauses and resumes along with the activity.
        surfaceView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        surfaceView.onResume();
    }
}
