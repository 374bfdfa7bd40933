/*
 * Exercises the twelve-tile screen of GameRandomActivity. The first tile tapped becomes the start,
 * the random button draws a number not yet picked, and confirm marks it picked. Cancel undoes
 * picks one at a time, newest first, and restart empties everything after the user agrees in a
 * dialog. The tests read state through the activity's public tile, button and pickedList fields.
 * Button and tile states are told apart by comparing background drawables.
 */
package com.tl.roulette.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tl.roulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRandomActivityTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final GameRandomActivity activity = Robolectric.buildActivity(GameRandomActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), GameRandomActivity.class)).setup().get();

    private boolean shows(View view, int drawable) {
        // True when both drawables share the cached ConstantState of the same resource, which
        // identifies the background's resource without comparing pixels.
        return view.getBackground().getConstantState().equals(activity.getDrawable(drawable).getConstantState());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Draining the main looper lets the dialog button's posted work finish before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startDrawConfirmUntilAllPickedThenUndoBackToTheStart() {
        assertEquals("辅助", text(R.id.templatetitle));
        // Tiles are numbered from 0 and their labels from 1: tile4 shows "5". The first pick fills
        // the start label and enables undo.
        activity.tile4.performClick();
        assertEquals("5", text(R.id.selectedNumber));
        assertTrue(shows(activity.tile4, R.drawable.single_number_button_background_click));
        assertTrue(shows(activity.undoButton, R.drawable.btn_radio_select));

        // A later tile tap is also recorded as a pick, so 5 and 1 are taken before any draw.
        activity.tile0.performClick();
        List<Integer> picked = new ArrayList<>(Arrays.asList(5, 1));
        // Ten draw-and-confirm rounds use up the other ten numbers. Each draw must avoid every
        // earlier pick, and each confirm marks the tile and resets the label to "?".
        for (int i = 0; i < 10; i++) {
            click(R.id.randomNumberButton);
            int drawn = Integer.parseInt(text(R.id.randomNumberLabel));
            assertFalse(picked.contains(drawn));
            assertTrue(shows(activity.confirmButton, R.drawable.btn_radio_select));
            click(R.id.confirmButton);
            picked.add(drawn);
            assertTrue(shows(activity.getTileView(drawn - 1), R.drawable.single_number_button_background_click));
            assertEquals("?", text(R.id.randomNumberLabel));
        }
        assertEquals(12, activity.pickedList.size());
        // With all twelve picked, the random button looks disabled, and pressing it leaves the
        // label at "?".
        assertTrue(shows(activity.randomButton, R.drawable.btn_radio_disable));
        click(R.id.randomNumberButton);
        assertEquals("?", text(R.id.randomNumberLabel));
        // a picked tile is not picked again
        activity.tile0.performClick();
        assertEquals(12, activity.pickedList.size());

        // One cancel removes the newest pick and gives its tile the disabled look; numbers above 6
        // use the background2 variant.
        click(R.id.cancelButton);
        int last = picked.get(11);
        assertEquals(11, activity.pickedList.size());
        assertTrue(shows(activity.getTileView(last - 1), last > 6
                ? R.drawable.single_number_button_background2_disable : R.drawable.single_number_button_background_disable));
        assertTrue(shows(activity.randomButton, R.drawable.btn_radio_select));
        click(R.id.randomNumberButton);
        // Only that number is free again, so the next draw must return it.
        assertEquals(String.valueOf(last), text(R.id.randomNumberLabel));

        // The remaining eleven cancels undo down to nothing, including the start, which empties
        // the start label and disables undo.
        for (int i = 0; i < 11; i++) {
            click(R.id.cancelButton);
        }
        assertTrue(activity.pickedList.isEmpty());
        assertEquals("?", text(R.id.selectedNumber));
        assertTrue(shows(activity.undoButton, R.drawable.btn_radio_disable));
    }

    @Test
    public void restartAsksFirstThenClearsEverything() {
        // tile7 (number 8) and tile2 (number 3) cover both tile looks: above 6 and up to 6.
        activity.tile7.performClick();
        activity.tile2.performClick();
        click(R.id.restartButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定刷新重开吗？", ((TextView) dialog.findViewById(R.id.msgText)).getText().toString());
        // The negative button of the confirmation dialog keeps both picks.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.pickedList.size());

        click(R.id.restartButton);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.pickedList.isEmpty());
        assertEquals("?", text(R.id.selectedNumber));
        assertTrue(shows(activity.tile7, R.drawable.single_number_button_background2_disable));
        assertTrue(shows(activity.tile2, R.drawable.single_number_button_background_disable));
        assertTrue(shows(activity.undoButton, R.drawable.btn_radio_disable));
        // After the restart the next tile becomes the start again. pickedList holds tile indexes,
        // so number 10 is stored as 9.
        activity.tile9.performClick();
        assertEquals("10", text(R.id.selectedNumber));
        assertEquals(Arrays.asList(9), activity.pickedList);
    }

    @Test
    public void withoutAStartConfirmAndTheStartLabelAskForOneAndTheFirstTileDropsTheDraw() {
        // A draw is allowed before any start exists.
        click(R.id.randomNumberButton);
        assertFalse("?".equals(text(R.id.randomNumberLabel)));
        click(R.id.confirmButton);
        assertEquals("请先选择1～12任意一个数字", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.pickedList.isEmpty());
        // The toast is reset so that the second check cannot pass on the first toast.
        ShadowToast.reset();
        click(R.id.selectedNumber);
        assertEquals("请先选择1～12任意一个数字", ShadowToast.getTextOfLatestToast());

        // Tapping a tile drops the pending draw: the label goes back to "?" and confirm is
        // disabled, so confirm adds nothing beyond the tile.
        activity.tile11.performClick();
        assertEquals("?", text(R.id.randomNumberLabel));
        assertTrue(shows(activity.confirmButton, R.drawable.btn_radio_disable));
        click(R.id.confirmButton);
        assertEquals(Arrays.asList(11), activity.pickedList);
    }
}
