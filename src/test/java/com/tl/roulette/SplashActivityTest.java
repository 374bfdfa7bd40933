/*
 * Robolectric tests of the launch flow: SplashActivity first shows a consent dialog with its
 * content hidden, and after agreement the activity reaches MainlaunchActivity with or without a
 * reachable config server. Refusing leads to a follow-up dialog, stores the choice and starts
 * nothing. The tests drive the paused main looper by hand and read the next started activity from
 * the shadow, so each assertion sees only what the looper has run so far.
 */
package com.tl.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import configserver.ConfigServer;

/** The start: the launcher activity, consent, the config download and the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the consent dialog is
     * already showing when this returns.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Clicks the positive button of the most recent dialog, which is an androidx AlertDialog and
     * not the platform one that ShadowAlertDialog tracks.
     */
    private static void agree() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted to the main looper, so it is drained before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the download thread and the delayed start run; returns the screen started next. */
    static Intent nextScreen(SplashActivity splash) throws InterruptedException {
        // Each round sleeps 10 ms of real time so the download thread can progress, then moves the
        // looper clock 50 ms so delayed posts fire; it stops once the splash is finishing, or
        // after 500 rounds (about 5 s real, 25 s of looper time).
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherGoesThroughConsentAndTheConfigToTheMainScreen() throws Exception {
        // Serves the default config on the fixed port the app contacts; the finally block stops it
        // so the port is free for other tests.
        ConfigServer server = ConfigServer.start(ConfigServer.PORT, ConfigServer.defaultConfig());
        try {
            SplashActivity splash = launch();
            // While consent is pending, the splash container stays hidden.
            assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            agree();
            // ads are on for this channel; the splash ad fails to load and the main screen follows once
            assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
            // Nothing else was started after the main screen, so the failed ad does not lead to a
            // second start.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Second launch: consent is already stored, so no new dialog is shown and the dialog
            // count taken here must not change.
            int dialogs = ShadowDialog.getShownDialogs().size();
            SplashActivity second = launch();
            assertEquals(MainlaunchActivity.class.getName(), nextScreen(second).getComponent().getClassName());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAConfigServerTheMainScreenStillFollows() throws Exception {
        // No ConfigServer is started, so the download fails and the main screen must still follow.
        SplashActivity splash = launch();
        agree();
        assertEquals(MainlaunchActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void refusingShowsTheFollowUpAndStartsNothing() throws Exception {
        SplashActivity splash = launch();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog followUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(followUp.isShowing());
        // Refusing stores 0 under "showPrivate"; the default of -1 tells a missing value apart
        // from the stored one.
        assertEquals(0, new SharedPreferencesUtil(splash).getInt("showPrivate", -1));
        followUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three seconds of looper time let any delayed start fire; the activity must still be
        // running and must have started no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(followUp.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
