/*
 * Drives the random-number screen through Robolectric the way a user would, then checks the
 * results view, toasts, the "history" shared preferences and the clipboard. The helpers fill the
 * minimum, maximum and count fields and confirm the settings dialog. They also open the
 * excluded-numbers editor from the intent the activity started, and pass its result back to the
 * activity by hand. Order matters: each dialog is taken as the newest AlertDialog right after the
 * click that opens it. Clicks on dialog buttons drain the main looper so that work they post has
 * run before a test asserts.
 */
package com.tl.roulette.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tl.roulette.R;
import com.tl.roulette.random.persistence.HistoryDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached and laid out before any helper touches them.
     */
    private static ActivityController<RandomActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomActivity.class);
        return Robolectric.buildActivity(RandomActivity.class, intent).setup();
    }

    /**
     * The count is entered as seek bar progress, so the count argument is a progress value;
     * progress 3 is later expected to read as "个数：3".
     */
    private static void form(Activity activity, String min, String max, int count) {
        ((EditText) activity.findViewById(R.id.minimum)).setText(min);
        ((EditText) activity.findViewById(R.id.maximum)).setText(max);
        ((SeekBar) activity.findViewById(R.id.generate_count)).setProgress(count);
    }

    /** Opens the settings dialog, sets its controls and confirms it. */
    private static void settings(Activity activity, int sort, boolean noDupes, boolean showSum, boolean hide) {
        activity.findViewById(R.id.rng_settings).performClick();
        // This must run straight after the click, because getLatestAlertDialog returns whichever
        // AlertDialog was created last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.sort_spinner)).setSelection(sort);
        ((CheckBox) dialog.findViewById(R.id.no_dupes_box)).setChecked(noDupes);
        ((CheckBox) dialog.findViewById(R.id.show_sum_box)).setChecked(showSum);
        ((CheckBox) dialog.findViewById(R.id.hide_excluded_box)).setChecked(hide);
        // Only the positive button is pressed, so the chosen sort, duplicate, sum and hide values
        // are all committed together.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs what the button click posted, so the dialog's effects are
        // visible to the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the excluded dialog, taps "edit" and returns the edit screen the activity started. */
    private static ActivityController<EditExcludedActivity> openEditor(RandomActivity activity) {
        activity.findViewById(R.id.excluded_numbers).performClick();
        // The negative button of the excluded-numbers dialog is the one that opens the editor; the
        // neutral one, used in a test below, clears the list.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Robolectric records started activities rather than launching them, so the intent is
        // taken from the shadow, checked to target the edit screen and reused to build it with
        // whatever extras the activity put in.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditExcludedActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditExcludedActivity.class, started).setup();
    }

    /** Toggles the given positions of the edit screen, saves and hands the result back. */
    private static void edit(RandomActivity activity, ActivityController<EditExcludedActivity> editor, int... positions) {
        EditExcludedActivity edit = editor.get();
        ListView list = edit.findViewById(R.id.numbers_list);
        for (int position : positions) {
            // The row view is passed as null and the id equals the position; each click toggles
            // that row's checked state.
            list.performItemClick(null, position, position);
        }
        edit.findViewById(R.id.save_excluded).performClick();
        // Saving must finish the editor before its result is read.
        assertTrue(edit.isFinishing());
        // receiveResult looks up the request for the editor's starting intent and delivers the
        // editor's result code and data to the main activity.
        shadowOf(activity).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void generatesDistinctSortedNumbersWithTheSumAndKeepsThemInHistoryAndOnTheClipboard() {
        // Drops the static HistoryDataManager instance so that this test builds a new one instead
        // of reusing one from an earlier test's application.
        HistoryDataManager.instance = null;
        RandomActivity activity = start().get();
        assertEquals("随机数", text(activity, R.id.iv_topbar_title));
        // The range 1..8 with count 8 and no duplicates allows only one set of numbers, all of
        // 1..8, so only their order depends on the sort setting.
        form(activity, "1", "8", 8);
        // Sort position 2 lists them from 8 down to 1, and show-sum adds 1+2+…+8 = 36.
        settings(activity, 2, true, true, false);
        activity.findViewById(R.id.generate).performClick();

        String results = text(activity, R.id.results);
        // Newlines are removed because the result and the sum are shown on separate lines.
        assertEquals("结果：8, 7, 6, 5, 4, 3, 2, 1总和：36", results.replace("\n", ""));
        SharedPreferences history = activity.getSharedPreferences("history", Context.MODE_PRIVATE);
        assertEquals(1, history.getInt("count", 0));
        // The history keeps the same record as HTML, with bold labels and <br> breaks in place of
        // the newlines.
        assertEquals("<b>结果：</b>8, 7, 6, 5, 4, 3, 2, 1<br><br><b>总和：</b>36", history.getString("record0", null));

        activity.findViewById(R.id.copy_results).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the displayed results text on the clipboard.
        assertEquals(results, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wrongInputShowsItsMessageAndGeneratesNothing() {
        RandomActivity activity = start().get();
        // Duplicates are forbidden here so that asking for 4 numbers from 1..3 is rejected as too
        // few values.
        settings(activity, 0, true, false, false);
        // Each row holds min, max, count and the expected toast: an empty min, an empty max, a
        // non-numeric "-", min above max, count 0, and too few distinct values.
        String[][] cases = {
                {"", "10", "3", "请输入最小值和最大值"},
                {"1", "", "3", "请输入最小值和最大值"},
                {"-", "10", "3", "请输入整数"},
                {"10", "1", "3", "最小值不能大于最大值"},
                {"1", "10", "0", "个数不能为0"},
                {"1", "3", "4", "范围内可用的数字不够"},
        };
        for (String[] c : cases) {
            form(activity, c[0], c[1], Integer.parseInt(c[2]));
            activity.findViewById(R.id.generate).performClick();
            // Each case is checked against the newest toast.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After all six rejections the results area is still GONE.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.results_container).getVisibility());
    }

    @Test
    public void exclusionsComeFromTheEditScreenAndAreHonouredClearedAndDroppedWithTheRange() {
        RandomActivity activity = start().get();
        form(activity, "1", "10", 3);
        // "无" is the label shown while no numbers are excluded.
        assertEquals("无", text(activity, R.id.excluded_numbers));

        // List positions count from the minimum, starting at 0, so toggling positions 1 and 4 in
        // the range 1..10 excludes 2 and 5.
        edit(activity, openEditor(activity), 1, 4);
        assertEquals("2, 5", text(activity, R.id.excluded_numbers));
        assertEquals("排除的数字已更新", ShadowToast.getTextOfLatestToast());

        // the editor shows the list marked; its result replaces the list
        ActivityController<EditExcludedActivity> editor = openEditor(activity);
        ListView list = editor.get().findViewById(R.id.numbers_list);
        // The editor has one row per number in 1..10, and the current exclusions arrive already
        // checked.
        assertEquals(10, list.getCount());
        assertTrue(list.isItemChecked(1) && list.isItemChecked(4));
        // Toggling position 4 unchecks 5, and positions 0, 2, 3 and 5..9 add 1, 3, 4 and 6..10, so
        // every number except 5 ends up excluded.
        edit(activity, editor, 4, 0, 2, 3, 5, 6, 7, 8, 9);
        assertEquals("1, 2, 3, 4, 6, 7, 8, 9, 10", text(activity, R.id.excluded_numbers));

        activity.findViewById(R.id.generate).performClick();
        // The settings were never changed in this test and repeats are allowed, so three draws
        // from the single remaining value must all be 5.
        assertEquals("结果：5, 5, 5", text(activity, R.id.results));

        activity.findViewById(R.id.excluded_numbers).performClick();
        // The neutral button of the excluded-numbers dialog clears the whole list.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("无", text(activity, R.id.excluded_numbers));
        assertEquals("已清除排除的数字", ShadowToast.getTextOfLatestToast());

        edit(activity, openEditor(activity), 0);
        assertEquals("1", text(activity, R.id.excluded_numbers));
        ((EditText) activity.findViewById(R.id.maximum)).setText("20");
        assertEquals("无", text(activity, R.id.excluded_numbers));
    }

    @Test
    public void rangeCountExclusionsAndSettingsSurviveReopening() {
        ActivityController<RandomActivity> first = start();
        RandomActivity activity = first.get();
        form(activity, "5", "50", 3);
        settings(activity, 1, true, true, true);
        edit(activity, openEditor(activity), 0, 2);
        // With hide-excluded on, the label shows "…" instead of the numbers.
        assertEquals("…", text(activity, R.id.excluded_numbers));
        // The first activity is torn down completely, so the second one can only read values that
        // were persisted.
        first.pause().stop().destroy();

        RandomActivity again = start().get();
        assertEquals("5", text(again, R.id.minimum));
        assertEquals("50", text(again, R.id.maximum));
        assertEquals(3, ((SeekBar) again.findViewById(R.id.generate_count)).getProgress());
        assertEquals("个数：3", text(again, R.id.generate_count_text));
        assertEquals("…", text(again, R.id.excluded_numbers));
        // Turning hide off shows the kept exclusions: positions 0 and 2 counted from minimum 5 are
        // 5 and 7.
        settings(again, 1, true, true, false);
        assertEquals("5, 7", text(again, R.id.excluded_numbers));
        again.findViewById(R.id.rng_settings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<Boolean> boxes = new ArrayList<>();
        for (int id : new int[]{R.id.no_dupes_box, R.id.show_sum_box, R.id.hide_excluded_box}) {
            boxes.add(((CheckBox) dialog.findViewById(id)).isChecked());
        }
        // Reopening the settings shows the saved state: sort 1, no-duplicates and show-sum
        // checked, hide-excluded unchecked.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.sort_spinner)).getSelectedItemPosition());
        assertEquals(Arrays.asList(true, true, false), boxes);
    }
}
