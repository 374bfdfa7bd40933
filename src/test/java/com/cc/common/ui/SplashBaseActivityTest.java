package com.cc.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cc.common.R;
import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashBaseActivityTest {
    /** The splash with a screen to go on to, as the app's own splash gives it. */
    public static class Splash extends SplashAdActivity {
        int inits;

        @Override
        protected void startInit() {
            inits++;
            super.startInit();
        }

        @Override
        protected Class FinishAndStartActivity() {
            return Activity.class;
        }
    }

    private static Intent waitForNextScreen(Splash splash) throws InterruptedException {
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void agreeingStartsInitOnceAndGoesOnWithoutAConfig() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        assertEquals(0, splash.inits);
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.inits);
        // no config server runs: the download fails and the splash goes on once
        Intent next = waitForNextScreen(splash);
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // consent is kept: the next start asks nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(1, second.inits);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingShowsTheFollowUpAndStartsNothing() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog followUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(followUp.isShowing());
        assertEquals(0, splash.inits);
        assertEquals(0, new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getInt("showPrivate", -1));
        followUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(followUp.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
