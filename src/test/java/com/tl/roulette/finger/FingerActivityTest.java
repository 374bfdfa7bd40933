/*
 * Robolectric tests of the finger-picking game. FingerActivity hosts a ChwaziSurfaceView whose
 * ChwaziGame turns each touch pointer into a FingerPlayer, waits while the fingers settle, then
 * keeps winners according to the mode chosen in ChwaziMenu. Lifted fingers pass through the game's
 * deadPlayers list in the dying state before they are removed. The tests call the GL callbacks
 * themselves: setup reports the surface as created and sized, and frames() alternates looper time
 * with onDrawFrame. The touch helpers build multi-pointer events whose pointer ids equal their
 * indexes.
 */
package com.tl.roulette.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ObdeVex.WinnerShower;
import com.tl.roulette.R;
import com.tl.roulette.finger.views.ChwaziSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// instrumented, the game's System.currentTimeMillis() follows Robolectric's clock, which frames() moves on
@Config(instrumentedPackages = "com.tl.roulette.finger")
public class FingerActivityTest {
    /**
     * Set up fresh for each test in start().
     */
    private FingerActivity activity;
    private ChwaziSurfaceView view;
    private ChwaziGame game;

    @Before
    public void start() {
        // Robolectric's device reports no OpenGL ES version unless told
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        activity = Robolectric.buildActivity(FingerActivity.class, new Intent(app, FingerActivity.class)).setup().get();
        view = activity.surfaceView;
        game = view.getGame();
        // No real GL context exists, so the surface callbacks are called directly with null GL
        // objects and a 1080x1920 surface.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 1080, 1920);
    }

    /** Pointers 0..count-1 on screen, the one at the action's index going down or up. */
    private void touch(int action, int index, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer i sits at x = 100 + 200i on the line y = 900, so fingers 0, 1 and 2 are at x
            // = 100, 300 and 500.
            coords[i].x = 100 + 200 * i;
            coords[i].y = 900;
        }
        // The pointer index goes into the action's index bits; for example ACTION_POINTER_UP (6)
        // with index 1 gives 6 | (1 << 8) = 0x106.
        int masked = action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Down time and event time are both 0, precision is 1, and meta, button, device, edge,
        // source and flags are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void putDown(int count) {
        // The first finger arrives as ACTION_DOWN; each further finger is a POINTER_DOWN event
        // that carries every pointer down so far.
        touch(MotionEvent.ACTION_DOWN, 0, 1);
        for (int i = 1; i < count; i++) {
            touch(MotionEvent.ACTION_POINTER_DOWN, i, i + 1);
        }
    }

    private void liftAll(int count) {
        // Lifts the highest index first so each event lists one pointer fewer, ending with
        // ACTION_UP for pointer 0.
        for (int i = count - 1; i > 0; i--) {
            touch(MotionEvent.ACTION_POINTER_UP, i, i + 1);
        }
        touch(MotionEvent.ACTION_UP, 0, 1);
    }

    /** Draws a frame every 50 ms of clock time, as the GL thread would. */
    private void frames(long millis) {
        // frames(100) draws two frames and frames(3000) draws sixty.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.onDrawFrame(null);
        }
        // Runs anything that came due on the last step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first click opens the list's options and the second picks one; the idle lets the menu
     * apply the choice.
     */
    private void choose(View front, View option) {
        front.performClick();
        option.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int menuVisibility() {
        return activity.findViewById(R.id.menu).getVisibility();
    }

    @Test
    public void touchesBecomePlayersAndLiftingKillsThem() {
        frames(100);
        // With no fingers down, the menu is shown.
        assertEquals(View.VISIBLE, menuVisibility());

        putDown(3);
        assertEquals(3, game.countPlayers());
        // A finger going down plays s01.
        assertTrue(shadowOf(SoundEffectHelper.soundPool).wasResourcePlayed(R.raw.s01));
        frames(100);
        // Once players exist, the menu hides within a few frames.
        assertEquals(View.GONE, menuVisibility());

        // Lifting pointer 1 of 3 empties its slot and moves its player to deadPlayers in the dying
        // state.
        touch(MotionEvent.ACTION_POINTER_UP, 1, 3);
        frames(100);
        assertNull(game.players[1]);
        assertEquals(FingerPlayer.PlayerState.STATE_DYING, game.deadPlayers.get(0).state);
        assertEquals(2, game.countPlayers());

        touch(MotionEvent.ACTION_POINTER_UP, 1, 2);
        touch(MotionEvent.ACTION_UP, 0, 1);
        // One second is enough for the dying players to finish and leave deadPlayers; with no
        // players left, the menu returns.
        frames(1000);
        assertEquals(0, game.countPlayers());
        assertTrue(game.deadPlayers.isEmpty());
        assertEquals(View.VISIBLE, menuVisibility());

        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneWinnerIsShownUntilItsFingerLifts() {
        // Default mode: after three seconds of frames, one of the three fingers remains as the
        // winner.
        putDown(3);
        frames(3000);
        assertEquals(ChwaziGame.GameState.GAME_ENDED, game.state);
        assertEquals(1, game.countPlayers());
        for (FingerPlayer player : game.players) {
            if (player != null) {
                // The only remaining player is the one the winner display follows.
                assertSame(player, game.winnerShower.player);
            }
        }
        assertEquals(WinnerShower.State.CONTRACTING, game.winnerShower.state);

        // After every finger lifts and time passes, the winner display lets go and the game waits
        // for a new round.
        liftAll(3);
        frames(3000);
        assertNull(game.winnerShower.player);
        assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.state);
        assertEquals(View.VISIBLE, menuVisibility());
    }

    @Test
    public void fingersRoundKeepsTheChosenNumberOfWinners() {
        ChwaziMenu menu = activity.menu;
        // Top list option 1 selects the fingers mode with an option count of 2.
        choose(menu.topList.children.get(0), menu.topList.children.get(1));
        assertTrue(game.mode instanceof ModeFingers);
        assertEquals(2, game.mode.optionCount);

        putDown(4);
        // Clearing the played sounds means the s02 and s03 checks below see only sounds from the
        // pick.
        shadowOf(SoundEffectHelper.soundPool).clearPlayed();
        frames(1000);
        // all fingers down but still growing: no pick yet
        assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.state);
        // Two more seconds bring the pick: 2 of 4 fingers stay, the losers have already left
        // deadPlayers, and the winner display is not used in this mode.
        frames(2000);
        assertEquals(ChwaziGame.GameState.GAME_ENDED, game.state);
        assertEquals(2, game.countPlayers());
        assertEquals(0, game.deadPlayers.size());
        assertNull(game.winnerShower.player);
        assertTrue(shadowOf(SoundEffectHelper.soundPool).wasResourcePlayed(R.raw.s02));
        assertTrue(shadowOf(SoundEffectHelper.soundPool).wasResourcePlayed(R.raw.s03));

        // Lifting all fingers returns the game to waiting.
        liftAll(4);
        frames(100);
        assertEquals(ChwaziGame.GameState.WAITING_STABILIZE, game.state);
    }

    @Test
    public void groupsRoundGivesEachPlayerOneOfTheChosenColours() {
        ChwaziMenu menu = activity.menu;
        // Bottom list option 1 and then top list option 2 give the groups mode with 3 groups.
        choose(menu.bottomList.children.get(0), menu.bottomList.children.get(1));
        choose(menu.topList.children.get(0), menu.topList.children.get(2));
        assertTrue(game.mode instanceof ModeGroups);
        assertEquals(3, game.mode.optionCount);

        putDown(6);
        frames(3000);
        assertEquals(ChwaziGame.GameState.GAME_ENDED, game.state);
        Map<FingerPlayer.FingerPlayerConfig, Integer> groups = new HashMap<>();
        for (FingerPlayer player : game.players) {
            if (player != null) {
                // Every player gets a group colour, not the default config.
                assertFalse(player.config == game.defaultConfig);
                // Counts the players sharing each config: 6 fingers in 3 groups must give three
                // groups of 2.
                groups.merge(player.config, 1, Integer::sum);
            }
        }
        assertEquals(3, groups.size());
        for (int size : groups.values()) {
            assertEquals(2, size);
        }
    }
}
