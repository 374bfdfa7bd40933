/*
 * Robolectric tests of MainlaunchActivity's wheel fragment and of the screens it opens,
 * DecideActivity and OptionActivity, along with the second wheel screen BaseRoulette2Act. The
 * current decide's id is kept in shared preferences under "decide_id", and the screens reload from
 * the app's database through results, broadcasts and the process-wide ObservableObject. Spins are
 * made repeatable by replacing the fragment's random source with a seeded SHA1PRNG and predicting
 * each draw from a twin generator with the same seed. Each spin is a click followed by six seconds
 * of looper time, after which the result dialog is read and closed.
 */
package com.tl.roulette.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.SoundManager;
import com.tl.roulette.MainlaunchActivity;
import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.db.IDBManager;
import com.tl.roulette.roulette2.BaseRoulette2Act;
import com.tl.roulette.roulette2.DecideActivity;
import com.tl.roulette.roulette2.ObservableObject;
import com.tl.roulette.roulette2.OptionActivity;
import com.tl.roulette.roulette2.PieView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;

/** The wheel tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {
    private IDBManager db;

    @Before
    public void setUp() {
        // fragments of earlier tests stay registered on the process-wide notifier
        ObservableObject.instance.deleteObservers();
        // The same database manager the screens use, so rows added here are what they show.
        db = MyApp.instance.getDBManager();
    }

    private static MainlaunchActivity start() {
        return Robolectric.buildActivity(MainlaunchActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SecureRandom seeded(long seed) throws Exception {
        // A SHA1PRNG from the SUN provider seeded before first use gives the same sequence for the
        // same seed, so two generators seeded alike draw identical values.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        random.setSeed(seed);
        return random;
    }

    private static String question(MainlaunchActivity host) {
        return host.wheelFragment.questionView.getText().toString();
    }

    /** Taps the wheel, lets it turn, reads the result dialog and closes it. */
    private static String spin(MainlaunchActivity host) {
        host.findViewById(R.id.pie).performClick();
        // Six seconds of looper time cover the whole turn, so the result dialog is up by then.
        idle(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String result = ((TextView) dialog.findViewById(R.id.tv)).getText().toString();
        dialog.findViewById(R.id.shutdown).performClick();
        assertFalse(dialog.isShowing());
        return result;
    }

    private static String currentId() {
        return new SharedPreferencesUtil(MyApp.instance).get("decide_id");
    }

    @Test
    public void firstStartSeedsBothSetsOnceAndShowsTheFirstDecide() {
        MainlaunchActivity host = start();
        // The first start seeds five decides; the second start, further down, must not add more.
        assertEquals(5, db.getAllDecides().size());
        assertEquals("今天吃什么？", question(host));
        assertArrayEquals(new String[]{"米饭", "面条", "饺子", "汉堡"}, host.wheelFragment.options);
        // The decide shown is the first row, and its id is stored as the current one.
        assertEquals(db.getAllDecides().get(0).get("id"), currentId());

        MainlaunchActivity again = start();
        assertEquals(5, db.getAllDecides().size());
        assertEquals("今天吃什么？", question(again));
    }

    @Test
    public void soundToggleIsKept() {
        MainlaunchActivity host = start();
        assertTrue(host.wheelFragment.audioOpen);
        // The toggle is stored, so a new activity starts with sound off.
        host.findViewById(R.id.audio_toggle).performClick();
        assertFalse(start().wheelFragment.audioOpen);
    }

    @Test
    public void spinShowsTheOptionItsWeightsChose() throws Exception {
        String id = String.valueOf(db.addDecide("掷", "甲,乙,丙", "1,0,3"));
        // Storing the id before start makes the wheel open on this decide.
        new SharedPreferencesUtil(MyApp.instance).putString("decide_id", id);
        MainlaunchActivity host = start();
        assertEquals("掷", question(host));
        // The fragment keeps its generator in a field of its random helper; replacing it makes the
        // draws follow seed 7.
        host.wheelFragment.random.random = seeded(7);
        SecureRandom twin = seeded(7);
        // Each spin and each expected value take one draw from their own generator, so the two
        // stay in step across the six spins.
        for (int i = 0; i < 6; i++) {
            // weights 1,0,3: a draw of 0 falls on 甲, 1 to 3 on 丙, and 乙 is never chosen
            String expected = twin.nextInt(4) < 1 ? "甲" : "丙";
            assertEquals(expected, spin(host));
        }
    }

    @Test
    public void optionAddedInTheEditorCanBeSpun() throws Exception {
        MainlaunchActivity host = start();
        host.findViewById(R.id.edit).performClick();
        // The editor is opened for a result, marked as coming from the home screen.
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(edit.getBooleanExtra("fromHome", false));
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class, edit).setup().get();
        // The footer adds an empty row; the idle lets the list lay it out as child 4, after the
        // four seeded options.
        options.findViewById(R.id.footer_add).performClick();
        idle(100);
        ListView list = options.findViewById(R.id.option_listView);
        EditText added = list.getChildAt(4).findViewById(R.id.option_item_edit);
        // The new row's field is touched and focused before text is set, as when a user types into
        // it.
        added.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        added.requestFocus();
        added.setText("火锅");
        // Menu item 1 saves the options and closes the editor.
        shadowOf(options).clickMenuItem(1);
        idle(100);
        assertTrue(options.isFinishing());
        // The new option is appended to the stored answers, still comma-separated.
        assertEquals("米饭,面条,饺子,汉堡,火锅", db.getDecide(currentId()).get("answer"));

        // the wheel reloaded through the broadcast; seed 7 draws 4 of 0..4, the new fifth option
        host.wheelFragment.random.random = seeded(7);
        assertEquals("火锅", spin(host));
    }

    @Test
    public void decideChosenInTheListIsShownAndKeptOnRestart() {
        MainlaunchActivity host = start();
        host.findViewById(R.id.setting).performClick();
        // The setting button opens the decide list for a result.
        ShadowActivity.IntentForResult choose = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DecideActivity.class.getName(), choose.intent.getComponent().getClassName());
        DecideActivity decides = Robolectric.buildActivity(DecideActivity.class, choose.intent).setup().get();
        idle(100);
        ListView list = decides.findViewById(R.id.decide_listView);
        assertEquals("谁去买奶茶？", ((TextView) list.getChildAt(2).findViewById(R.id.decide_item_question)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertTrue(decides.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(decides).getResultCode());
        // The list's result intent is delivered to the host by hand, and the wheel then switches
        // to the chosen decide.
        shadowOf(host).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(decides).getResultIntent());
        idle(100);
        assertEquals("谁去买奶茶？", question(host));

        // A new start reads the stored id and shows the same decide.
        assertEquals("谁去买奶茶？", question(start()));
    }

    @Test
    public void deletingTheCurrentDecideFallsBackToTheFirst() {
        MainlaunchActivity host = start();
        String deleted = currentId();
        // Built without an Intent, as a plain list of decides.
        ActivityController<DecideActivity> controller = Robolectric.buildActivity(DecideActivity.class).setup();
        idle(100);
        ListView list = controller.get().findViewById(R.id.decide_listView);
        // The first row's edit button opens the editor with that row's id and marks it as not
        // coming from home.
        list.getChildAt(0).findViewById(R.id.decide_item_edit).performClick();
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(deleted, edit.getStringExtra("id"));
        assertFalse(edit.getBooleanExtra("fromHome", true));
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class, edit).setup().get();
        idle(100);
        // Menu item 2 deletes the decide, after the confirmation dialog.
        assertNotNull(shadowOf(options).getOptionsMenu().findItem(2));
        shadowOf(options).clickMenuItem(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertTrue(db.getDecide(deleted).isEmpty());
        // With the current decide gone, the wheel falls back to the first remaining row and stores
        // its id.
        assertEquals("周末去哪儿？", question(host));
        assertEquals(db.getAllDecides().get(0).get("id"), currentId());
        // Resuming reloads the list: five seeded decides minus the deleted one leave 4.
        controller.pause().resume();
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void wheelStopsOnTheSectorItReports() {
        String[] names = new String[25];
        String[] weights = new String[25];
        for (int i = 0; i < 25; i++) {
            names[i] = "o" + i;
            // Only the last of 25 options has weight, so every spin must land on o24.
            weights[i] = i == 24 ? "1" : "0";
        }
        String id = String.valueOf(db.addDecide("多", String.join(",", names), String.join(",", weights)));
        new SharedPreferencesUtil(MyApp.instance).putString("decide_id", id);
        MainlaunchActivity host = start();
        assertEquals("o24", spin(host));
        // sector i is centred on the pointer after a turn of -i sectors
        float sweep = 360f / 25;
        // With a sweep of 14.4°, sector 24 centred means a rotation of -24 × 14.4 = -345.6°; 7.2 +
        // 345.6 = 352.8, and 352.8 / 14.4 = 24.5 gives sector 24. The double modulo keeps the
        // angle in 0..360 even when the rotation is negative or spans many turns.
        float underPointer = ((sweep / 2 - host.wheelFragment.pieView.getRotation()) % 360 + 360) % 360;
        assertEquals(24, (int) (underPointer / sweep));
    }

    @Test
    public void wheelWithoutOptionsStillTurns() {
        // No options are set on this wheel.
        PieView pie = new PieView(start());
        String[] stopped = new String[1];
        pie.setListener(new PieView.RotateListener() {
            @Override
            public void rotating(float value) {
            }

            @Override
            public void rotateStop(String result) {
                stopped[0] = result;
            }
        });
        pie.rotate(0);
        idle(6000);
        // A wheel without options still stops and reports an empty result.
        assertEquals("", stopped[0]);
    }

    @Test
    public void leavingTheScreenReleasesItsSoundAndNotifier() throws Exception {
        ActivityController<MainlaunchActivity> controller = Robolectric.buildActivity(MainlaunchActivity.class).setup();
        // The fragment's SoundManager is a thread; a pause and resume must end the first one
        // within two seconds.
        SoundManager first = controller.get().wheelFragment.soundManager;
        controller.pause().resume();
        first.join(2000);
        assertFalse(first.isAlive());
        // One fragment stays registered on the notifier while the screen lives; destroying the
        // screen removes it.
        assertEquals(1, ObservableObject.instance.countObservers());
        controller.pause().stop().destroy();
        assertEquals(0, ObservableObject.instance.countObservers());
    }

    @Test
    public void secondWheelScreenOpensItsEditorAndListAndTakesTheirResults() {
        ActivityController<BaseRoulette2Act> controller = Robolectric.buildActivity(BaseRoulette2Act.class).setup();
        BaseRoulette2Act wheel = controller.get();
        wheel.findViewById(R.id.option).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(wheel).getNextStartedActivityForResult();
        assertEquals(OptionActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is given the id of the decide the screen is showing.
        assertEquals(wheel.decideId, edit.intent.getStringExtra("id"));
        wheel.findViewById(R.id.choose).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(wheel).getNextStartedActivityForResult();
        assertEquals(DecideActivity.class.getName(), choose.intent.getComponent().getClassName());

        String other = (String) db.getAllDecides().get(1).get("id");
        // The list returns the chosen id under "data_return"; the screen shows that question and
        // stores the id as current.
        shadowOf(wheel).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("data_return", other));
        assertEquals(db.getDecide(other).get("question"), wheel.questionView.getText().toString());
        assertEquals(other, currentId());
        db.updateDecideInfo(other, "改", "甲,乙");
        // A result carrying resultCode 2 makes the screen reread the decide's options from the
        // database.
        shadowOf(wheel).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", 2));
        assertEquals("[甲, 乙]", Arrays.toString(wheel.options));

        // a spin that ends while the screen is away does not block the next one
        wheel.findViewById(R.id.wheelContainer).performClick();
        // The spin ends during six seconds of looper time while the screen is paused.
        controller.pause();
        idle(6000);
        controller.resume();
        wheel.findViewById(R.id.wheelContainer).performClick();
        // After resuming, a new tap starts the animator again.
        assertTrue(wheel.pieView.animator.isRunning());

        controller.pause().stop().destroy();
        // Destroying the screen unregisters it from the notifier.
        assertEquals(0, ObservableObject.instance.countObservers());
    }
}
