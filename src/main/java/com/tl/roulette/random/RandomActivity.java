/*
 * Draws random integers between a typed minimum and maximum, with a seek-bar count and a list of
 * excluded numbers, then shows the result and records it. A single RNGSettings object is loaded
 * from PreferencesManager in onCreate, changed through the inputs and two dialogs, and saved back
 * in onDestroy. Changing either bound empties the excluded list, and EditExcludedActivity sends
 * back a new list through onActivityResult. Generating checks the form, plays a sound, draws
 * through RandUtils using the sort, duplicate and sum options from the settings dialog, adds the
 * result string to history and animates it into view.
 */
package com.tl.roulette.random;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cc.common.util.GameSoundPool;
import com.cc.common.util.Util;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;
import com.tl.roulette.random.models.RNGSettings;
import com.tl.roulette.random.models.RNGSettingsViewHolder;
import com.tl.roulette.random.persistence.HistoryDataManager;
import com.tl.roulette.random.persistence.PreferencesManager;
import com.tl.roulette.random.theme.ThemedTextView;
import com.tl.roulette.random.utils.RandUtils;
import com.tl.roulette.random.utils.UIUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class RandomActivity extends BaseUpActivity implements View.OnClickListener {

    int blue;

    TextView results;
    TextView excludedNumsDisplay;
    EditText minimumInput;
    EditText maximumInput;
    TickSeekBar quantityInput;
    View resultsContainer;
    String numbersPrefix;
    String sumPrefix;
    String noExcludedNumbers;
    int resultsAnimationLength;

    /**
     * Built once in setSettingsDialog and shown again each time; its custom view backs
     * moreSettingsViewHolder.
     */
    private MaterialDialog settingsDialog;

    /**
     * The one settings object every handler shares; the bound watchers and the Clear action change
     * its excluded list in place.
     */
    private RNGSettings rngSettings;
    /**
     * generate and loadExcludedNumbers read the options from this holder, not from rngSettings;
     * saveRNGSettings copies them into rngSettings.
     */
    private RNGSettingsViewHolder moreSettingsViewHolder;
    private MaterialDialog excludedDialog;

    private PreferencesManager preferencesManager;
    private HistoryDataManager historyDataManager;
    ThemedTextView generate_count_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);

        getSupportActionBar().hide();

        historyDataManager = HistoryDataManager.get(this);
        preferencesManager = new PreferencesManager(this);
        rngSettings = preferencesManager.getRNGSettings();

        minimumInput = (EditText) findViewById(R.id.minimum);
        maximumInput = (EditText) findViewById(R.id.maximum);
        generate_count_text = findViewById(R.id.generate_count_text);
        quantityInput = (TickSeekBar) findViewById(R.id.generate_count);
        excludedNumsDisplay = (TextView) findViewById(R.id.excluded_numbers);
        resultsContainer = findViewById(R.id.results_container);
        results = (TextView) findViewById(R.id.results);

        numbersPrefix = getString(R.string.numbers_prefix);
        sumPrefix = getString(R.string.sum_prefix);
        noExcludedNumbers = getString(R.string.no_excluded_numbers);
        blue = getResources().getColor(R.color.random_blue);
        resultsAnimationLength = getResources().getInteger(R.integer.shorter_anim_length);

        // Only the label follows the drag; generate and saveRNGSettings read the count from the
        // bar itself.
        quantityInput.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                generate_count_text.setText("个数：" + seekParams.progress);

            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
        // Puts the saved count on both the bar and its label so they match before any drag.
        quantityInput.setProgress(rngSettings.getNumNumbers());
        generate_count_text.setText("个数：" + rngSettings.getNumNumbers());

        // Tapping the row or the text inside it opens the same excluded-numbers dialog.
        findViewById(R.id.excluded_numbers_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editExcluded();
            }
        });
        excludedNumsDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editExcluded();
            }
        });

        // Any change to the minimum text, the setText calls below included, empties the excluded
        // list and refreshes its display.
        minimumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                minChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        maximumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                maxChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generate();
            }
        });
        findViewById(R.id.copy_results).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyNumbers();
            }
        });


        // setText on the inputs clears the excluded list, so keep a copy to restore
        ArrayList<Integer> temp = new ArrayList<>(rngSettings.getExcludedNumbers());
        // Each setText fires its watcher, which clears the list and calls loadExcludedNumbers.
        // This works before setSettingsDialog only because the list is then empty, so the branch
        // that reads moreSettingsViewHolder is never reached. The copy is put back after both
        // calls, so the saved exclusions survive.
        minimumInput.setText(String.valueOf(rngSettings.getMinimum()));
        maximumInput.setText(String.valueOf(rngSettings.getMaximum()));
        rngSettings.setExcludedNumbers(temp);
        // The settings dialog must be built before loadExcludedNumbers runs on a non-empty list,
        // because that path reads the hide option from its holder.
        setSettingsDialog();
        setExcludedDialog();

        loadExcludedNumbers();

        findViewById(R.id.iv_topbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.iv_topbar_title)).setText(getString(R.string.tools_random));
        // The rng_settings view is wired here with a lambda.
        findViewById(R.id.rng_settings).setOnClickListener(view -> {
            if (null != settingsDialog)
                settingsDialog.show();
        });

        // Loads the noise under raw_sound_random, the id that generate plays.
        mGameSoundPool = new GameSoundPool(this);
        mGameSoundPool.loadSfx(R.raw.random_noise, R.id.raw_sound_random);
    }

    private void setSettingsDialog() {
        settingsDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.rng_settings)
                .customView(R.layout.random_rng_settings, true)
                .positiveText(android.R.string.yes)
                .onPositive((dialog, which) -> {
                    // The positive button only redisplays the excluded list so a changed hide
                    // option shows at once. The other dialog options are read live from the holder
                    // when needed.
                    loadExcludedNumbers();
                })
                .build();

        // The holder gets the dialog's custom view and the current rngSettings; its getters are
        // what generate, loadExcludedNumbers and saveRNGSettings use.
        moreSettingsViewHolder = new RNGSettingsViewHolder(settingsDialog.getCustomView(), RandomActivity.this, rngSettings);
    }

    private void setExcludedDialog() {
        ArrayList<Integer> excludedNumbers = rngSettings.getExcludedNumbers();
        // The content set at build time is replaced by editExcluded before each show.
        excludedDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.excluded_numbers)
                .content(RandUtils.getExcludedList(excludedNumbers, noExcludedNumbers))
                .positiveText(android.R.string.yes)
                .negativeText(R.string.edit)
                .onAny((dialog, which) -> {
                    // Negative is the Edit button and opens EditExcludedActivity. Neutral is the
                    // Clear button, which editExcluded adds only when the list is non-empty.
                    // Positive just closes the dialog.
                    if (which == DialogAction.NEGATIVE) {
                        editExcludedNumbers();
                    } else if (which == DialogAction.NEUTRAL) {
                        rngSettings.getExcludedNumbers().clear();
                        loadExcludedNumbers();
                        Toast.makeText(RandomActivity.this, getString(R.string.excluded_clear), Toast.LENGTH_SHORT).show();
                    }
                })
                .build();
    }

    /**
     * Shows "none" for an empty list, an ellipsis when the hide option is on, and the formatted
     * list otherwise. moreSettingsViewHolder is read only when the list is non-empty.
     */
    private void loadExcludedNumbers() {
        ArrayList<Integer> excludedNumbers = rngSettings.getExcludedNumbers();
        if (excludedNumbers.isEmpty()) {
            excludedNumsDisplay.setText(R.string.none);
        } else if (moreSettingsViewHolder.getHideExcludes()) {
            excludedNumsDisplay.setText(R.string.ellipsis);
        } else {
            excludedNumsDisplay.setText(RandUtils.getExcludedList(excludedNumbers, noExcludedNumbers));
        }
    }

    /**
     * Copies bounds, count and dialog options into rngSettings and persists it. A bound that does
     * not parse, such as an empty field, keeps the value loaded at start.
     */
    private void saveRNGSettings() {
        try {
            rngSettings.setMinimum(Integer.valueOf(minimumInput.getText().toString()));
        } catch (NumberFormatException err) {
        }

        try {
            rngSettings.setMaximum(Integer.valueOf(maximumInput.getText().toString()));
        } catch (NumberFormatException err) {
        }

        try {
            rngSettings.setNumNumbers(quantityInput.getProgress());
        } catch (NumberFormatException err) {
        }

        // These come from the settings dialog's holder, so choices made there are saved even if
        // nothing was generated.
        rngSettings.setSortType(moreSettingsViewHolder.getSortIndex());
        rngSettings.setNoDupes(moreSettingsViewHolder.getNoDupes());
        rngSettings.setShowSum(moreSettingsViewHolder.getShowSum());
        rngSettings.setHideExcluded(moreSettingsViewHolder.getHideExcludes());

        preferencesManager.saveRNGSettings(rngSettings);
    }

    void editExcluded() {
        ArrayList<Integer> excludedNumbers = rngSettings.getExcludedNumbers();
        // The list may have changed since the dialog was built, so its text is refreshed before
        // every show.
        excludedDialog.setContent(RandUtils.getExcludedList(excludedNumbers, noExcludedNumbers));
        if (!excludedNumbers.isEmpty()) {
            // Nothing here removes the Clear button, so once it is added it stays on the reused
            // dialog for later shows.
            excludedDialog.setActionButton(DialogAction.NEUTRAL, R.string.clear);
        }
        excludedDialog.show();
    }

    // text watchers
    void minChanged() {
        // Runs on every keystroke, so editing a bound drops all exclusions, including values still
        // inside the new range.
        rngSettings.getExcludedNumbers().clear();
        loadExcludedNumbers();
    }

    void maxChanged() {
        rngSettings.getExcludedNumbers().clear();
        loadExcludedNumbers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the list; a cancelled edit keeps the current exclusions.
        // EditExcludedActivity is the only activity started for a result here.
        if (resultCode == RESULT_OK) {
            rngSettings.setExcludedNumbers(data.getIntegerArrayListExtra("excludedNumbers"));
            loadExcludedNumbers();
            Toast.makeText(this, getString(R.string.excluded_updated), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends both parsed bounds and the current list to EditExcludedActivity with request code 1.
     * An empty or non-numeric bound shows not_a_number instead of opening it.
     */
    private void editExcludedNumbers() {
        try {
            Intent intent = new Intent(this, EditExcludedActivity.class);
            intent.putExtra("minimum", Integer.parseInt(minimumInput.getText().toString()));
            intent.putExtra("maximum", Integer.parseInt(maximumInput.getText().toString()));
            intent.putIntegerArrayListExtra("excludedNumbers", rngSettings.getExcludedNumbers());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_in);
        } catch (NumberFormatException e) {
            Toast.makeText(this, getString(R.string.not_a_number), Toast.LENGTH_SHORT).show();
        }
    }

    // buttons
    void generate() {
        // If verifyForm fails, its toast is the only effect, with no sound and no result.
        if (verifyForm()) {

            mGameSoundPool.play(R.id.raw_sound_random, 0);

            // The bounds are parsed again; verifyForm has just checked that they parse and that
            // min <= max. The no-duplicates flag is taken from the settings holder.
            List<Integer> numbers = RandUtils.generateNumbers(Integer.parseInt(minimumInput.getText().toString()),
                    Integer.parseInt(maximumInput.getText().toString()),
                    quantityInput.getProgress(),
                    moreSettingsViewHolder.getNoDupes(),
                    rngSettings.getExcludedNumbers());

            // Index 1 sorts ascending, 2 sorts descending, and any other index keeps draw order:
            // 5,2,9 gives 2,5,9 or 9,5,2.
            switch (moreSettingsViewHolder.getSortIndex()) {
                case 1:
                    Collections.sort(numbers);
                    break;
                case 2:
                    Collections.sort(numbers);
                    Collections.reverse(numbers);
                    break;
            }

            resultsContainer.setVisibility(View.VISIBLE);
            String resultsString = RandUtils.getResultsString(numbers,
                    moreSettingsViewHolder.getShowSum(), numbersPrefix, sumPrefix);
            // History gets the raw string, which is parsed as HTML only for display.
            historyDataManager.addHistoryRecord(0, resultsString);

            UIUtils.animateResults(results, Html.fromHtml(resultsString), resultsAnimationLength);
        }
    }

    /**
     * Hides the keyboard, then checks in order: a missing bound, max below min, a count of zero, a
     * range too small. The first failing check is shown as a toast and false is returned.
     */
    private boolean verifyForm() {
        UIUtils.hideKeyboard(this);
        String min = minimumInput.getText().toString();
        String max = maximumInput.getText().toString();
        // The count comes from the seek bar, so it needs no parsing; only the bounds can give
        // not_a_number.
        int quantity = quantityInput.getProgress();
        String error = "";

        try {
            // An empty bound is not parsed here, so the empty check below names it; a non-numeric
            // bound ends in the catch with not_a_number. For example, min 1 and max 10 give
            // rangeCount 10. With no duplicates, quantity 4 and 3 excluded need 7 and pass, while
            // quantity 8 needs 11 and fails. With duplicates allowed, only one non-excluded value
            // is needed.
            int rangeCount = min.isEmpty() || max.isEmpty() ? 0 : Integer.parseInt(max) - Integer.parseInt(min) + 1;
            int minCount = moreSettingsViewHolder.getNoDupes() ? quantity : 1;
            if (min.isEmpty() || max.isEmpty()) {
                error = getString(R.string.missing_input);
            } else if (Integer.parseInt(max) < Integer.parseInt(min)) {
                error = getString(R.string.bigger_min);
            } else if (quantity <= 0) {
                error = getString(R.string.non_zero_quantity);
            } else if (rangeCount < minCount + rngSettings.getExcludedNumbers().size()) {
                error = getString(R.string.overlimited_range);
            }
        } catch (NumberFormatException e) {
            error = getString(R.string.not_a_number);
        }

        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    void copyNumbers() {
        // Copies the text shown in the results view, so it is the displayed text and not the raw
        // string stored in history.
        Util.copy2Clipboard(this, results.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Settings are saved only here, so an exit that skips onDestroy loses edits made since
        // onCreate.
        saveRNGSettings();
    }

    @Override
    public void onClick(View view) {
        // Both ids match but nothing is done; clicks on these views go to the listeners set in
        // onCreate.
        switch (view.getId()) {
            case R.id.rng_settings:
                break;
            case R.id.copy_results:
                break;
        }
    }
}
