/*
 * One callback class serves two dialogs of BaseRandomActivity, told apart by the kind given at
 * construction; it reads and changes the activity's fields directly.
 */
package com.tl.roulette.random;

import android.content.Intent;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tl.roulette.R;

/**
 * Buttons of BaseRandomActivity's dialogs. Kind 0, the settings dialog, refreshes the excluded
 * label; kind 1, the excluded-numbers dialog, opens the edit screen on NEGATIVE and clears the
 * list on NEUTRAL.
 */
public class RandomDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final BaseRandomActivity activity;
    /**
     * 0 selects the settings dialog, and any other value takes the excluded-numbers branches.
     */
    private final int kind;

    public RandomDialogCallback(BaseRandomActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (kind == 0) {
            // Every button of the settings dialog leads here, whichever was pressed.
            activity.refreshExcludedLabel();
        } else if (which == DialogAction.NEGATIVE) {
            try {
                Intent intent = new Intent(activity, EditExcludedActivity.class);
                // The range is read from the edit boxes as they stand now, not from the saved
                // settings; a blank or non-numeric box ends in the catch below.
                intent.putExtra("minimum", Integer.parseInt(activity.minEdit.getText().toString()));
                intent.putExtra("maximum", Integer.parseInt(activity.maxEdit.getText().toString()));
                // The current list is passed so that the edit screen opens with those numbers
                // checked.
                intent.putIntegerArrayListExtra("excludedNumbers", activity.settings.excludedNumbers);
                // The result comes back to the activity under REQUEST_CODE.
                activity.startActivityForResult(intent, BaseRandomActivity.REQUEST_CODE);
            } catch (NumberFormatException e) {
                Toast.makeText(activity, activity.getString(R.string.error_not_number), Toast.LENGTH_SHORT).show();
            }
        } else if (which == DialogAction.NEUTRAL) {
            // Clears the list in place, so every holder of this same list object sees it empty.
            activity.settings.excludedNumbers.clear();
            activity.refreshExcludedLabel();
            Toast.makeText(activity, activity.getString(R.string.excluded_clear), Toast.LENGTH_SHORT).show();
        }
    }
}
