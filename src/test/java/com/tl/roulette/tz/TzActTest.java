/*
 * Tests the dice screen TzAct. The number of dice shown comes from a JSON string stored under KEY
 * through SharedPreferencesUtil, and is five when nothing is stored. The shake button rerolls the
 * dice, the settings dialog picks a count from six cards, and the cup view can be dragged upward.
 * Dice are read from their visibility and the resource entry name of each ImageView's drawable.
 * The timed end of a shake is reached by moving the main looper's clock forward.
 */
package com.tl.roulette.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.cc.common.util.SharedPreferencesUtil;
import com.tl.roulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TzActTest {
    private static final String KEY = "tz_setting_pre_key";
    /**
     * DICE and CARDS are indexed in parallel: card i selects i+1 dice, so card 1 stores a count of
     * 2 and five dice highlight card 4.
     */
    private static final int[] DICE = {R.id.tz0, R.id.tz1, R.id.tz2, R.id.tz3, R.id.tz4, R.id.tz5};
    private static final int[] CARDS = {R.id.click_tb_0, R.id.click_tb_1, R.id.click_tb_2,
            R.id.click_tb_3, R.id.click_tb_4, R.id.click_tb_5};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen as the tools grid does, with a stored count when one is given. */
    private TzAct start(Integer count) {
        // The count is stored before the activity is built, so the screen sees it during setup;
        // null leaves the store untouched.
        if (count != null) {
            new SharedPreferencesUtil(app).putString(KEY, "{\"tzCount\":" + count + "}");
        }
        return Robolectric.buildActivity(TzAct.class, new Intent(app, TzAct.class)).setup().get();
    }

    /** Position and drawable name of each visible die. */
    private static List<String> faces(TzAct act) {
        List<String> faces = new ArrayList<>();
        for (int i = 0; i < DICE.length; i++) {
            ImageView die = act.findViewById(DICE[i]);
            if (die.getVisibility() == View.VISIBLE) {
                // getCreatedFromResId gives the resource the drawable was loaded from, and its
                // entry name identifies the face.
                int res = shadowOf(die.getDrawable()).getCreatedFromResId();
                faces.add(i + ":" + act.getResources().getResourceEntryName(res));
            }
        }
        return faces;
    }

    private static Dialog openSettings(TzAct act) {
        act.findViewById(R.id.setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Index of the one black card; the others must be gray. */
    private static int highlighted(TzAct act, Dialog dialog) {
        int black = act.getColor(R.color.black);
        int gray = act.getColor(R.color.gray);
        // -1 is returned when no card is black, and the assertion inside the loop fails as soon as
        // a second black card is found.
        int found = -1;
        for (int i = 0; i < CARDS.length; i++) {
            int color = ((CardView) dialog.findViewById(CARDS[i])).getCardBackgroundColor().getDefaultColor();
            if (color == black) {
                assertEquals(-1, found);
                found = i;
            } else {
                assertEquals(gray, color);
            }
        }
        return found;
    }

    private static void settle() {
        // Moves the paused main looper on by 2100 ms so that delayed work has run; the tests
        // expect isShaking to be false afterward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void shakeRollsTheStoredCountOfFacesOncePerShake() {
        // With nothing stored, five dice are shown.
        assertEquals(5, faces(start(null)).size());

        TzAct act = start(3);
        List<String> before = faces(act);
        assertEquals(3, before.size());
        for (String face : before) {
            // Every face has a position from 0 to 5 and a drawable name that matches the tz_
            // pattern.
            assertTrue(face, face.matches("[0-5]:tz_(r_)?[1-6]_[1-6]"));
        }
        List<String> rolled = before;
        // A reroll may by chance land on the same faces, so up to five shakes are tried until they
        // differ.
        for (int i = 0; i < 5 && rolled.equals(before); i++) {
            act.findViewById(R.id.tv_shark).performClick();
            assertTrue(act.isShaking);
            rolled = faces(act);
            // A second click during the shake must not reroll.
            act.findViewById(R.id.tv_shark).performClick();
            assertEquals(rolled, faces(act));
            settle();
            assertFalse(act.isShaking);
        }
        assertNotEquals(before, rolled);
        assertEquals(3, rolled.size());
    }

    @Test
    public void savingAPickedCountStoresItRollsAndIsKept() {
        TzAct act = start(null);
        Dialog dialog = openSettings(act);
        assertEquals(4, highlighted(act, dialog));
        click(dialog, R.id.click_tb_1);
        assertEquals(1, highlighted(act, dialog));
        // Saving closes the dialog, starts a shake and stores {"tzCount":2}.
        dialog.findViewById(R.id.save).performClick();
        assertTrue(act.isShaking);
        assertFalse(dialog.isShowing());
        assertEquals("{\"tzCount\":2}", new SharedPreferencesUtil(app).get(KEY));
        assertEquals(2, faces(act).size());

        // A new activity reads the stored 2 and highlights card 1 again.
        TzAct again = start(null);
        assertEquals(2, faces(again).size());
        assertEquals(1, highlighted(again, openSettings(again)));
    }

    @Test
    public void closingWithoutSavingKeepsTheCount() {
        TzAct act = start(4);
        Dialog dialog = openSettings(act);
        // Picking card 0 and then closing the dialog discards the pick.
        click(dialog, R.id.click_tb_0);
        click(dialog, R.id.close);
        assertFalse(dialog.isShowing());
        assertEquals(4, faces(act).size());

        dialog = openSettings(act);
        // A count of 4 highlights card 3, and saving without a change stores the same value.
        assertEquals(3, highlighted(act, dialog));
        click(dialog, R.id.save);
        assertEquals("{\"tzCount\":4}", new SharedPreferencesUtil(app).get(KEY));
        assertEquals(4, faces(act).size());
    }

    @Test
    public void sixShowsEveryDieAndCountsOutsideOneToSixShowNone() {
        assertEquals(6, faces(start(6)).size());
        // Counts of 0 and 7 both show no dice at all.
        assertEquals(0, faces(start(0)).size());
        assertEquals(0, faces(start(7)).size());
    }

    @Test
    public void cupDragsOnlyUpwardAndShakeSetsItBack() {
        TzAct act = start(null);
        View cup = act.findViewById(R.id.tz_sg);
        long t = SystemClock.uptimeMillis();
        // The cup follows the finger upward only. Moving from y 500 to 420 gives a translation of
        // -80. Moving to 560, below the start, is held at 0. Moving to 300 gives -200.
        cup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        cup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 420, 0));
        assertEquals(-80f, cup.getTranslationY(), 0f);
        cup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 560, 0));
        assertEquals(0f, cup.getTranslationY(), 0f);
        cup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(-200f, cup.getTranslationY(), 0f);

        // A shake puts the cup back at translation 0.
        act.findViewById(R.id.tv_shark).performClick();
        assertEquals(0f, cup.getTranslationY(), 0f);
    }
}
