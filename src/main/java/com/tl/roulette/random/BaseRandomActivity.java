/*
 * Generates random integers for a range the user types in. The range fields, a seek bar for how
 * many numbers to draw, a settings dialog (no duplicates, sort order, show sum, hide exclusions)
 * and a list of excluded numbers all feed the generate button. That button validates the input,
 * draws the numbers through RandUtils, sorts them, stores the HTML result in history and animates
 * it into the result label. onCreate reads the settings from PreferencesManager and fills the
 * widgets; onDestroy writes them back from the current widget states. A SoundManager is rebuilt on
 * each resume for the generate sound.
 */
package com.tl.roulette.random;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cc.common.help.HelperManager;
import com.cc.common.util.SoundManager;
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

/**
 * Subclasses can hook in through onSetupFinished and onTeardown, which run last in onCreate and
 * onDestroy.
 */
public class BaseRandomActivity extends BaseUpActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 0;
    /**
     * Length of the result reveal animation, read from an integer resource in onCreate.
     */
    public int animDuration;
    public EditText minEdit;
    public EditText maxEdit;
    public ThemedTextView countLabel;
    public TickSeekBar seekBar;
    public TextView excludedLabel;
    /**
     * Heading passed with the excluded list to RandUtils.getExcludedList, for both the label and
     * the dialog text.
     */
    public String excludedTitle;
    public View resultPanel;
    public TextView resultLabel;
    /**
     * Headings handed to RandUtils.getResultsString for the results and, when the sum is enabled,
     * the sum line.
     */
    public String resultHeader;
    public String sumHeader;
    /**
     * Loaded once in onCreate and saved in onDestroy; the excluded list object inside it is
     * replaced in onCreate and in onActivityResult.
     */
    public RNGSettings settings;
    public PreferencesManager preferences;
    public HistoryDataManager historyManager;
    public MaterialDialog settingsDialog;
    /**
     * Wraps the settings dialog's custom view; its checkboxes and sort spinner are read at
     * generation time, in refreshExcludedLabel and in onDestroy.
     */
    public RNGSettingsViewHolder settingsHolder;
    public MaterialDialog excludedDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_number);
        getSupportActionBar().hide();
        this.historyManager = HistoryDataManager.get(this);
        this.preferences = new PreferencesManager(this);
        this.settings = this.preferences.getRNGSettings();
        this.minEdit = (EditText) findViewById(R.id.numberMin);
        this.maxEdit = (EditText) findViewById(R.id.numberMax);
        this.countLabel = (ThemedTextView) findViewById(R.id.amountLabel);
        this.seekBar = (TickSeekBar) findViewById(R.id.amountBar);
        this.excludedLabel = (TextView) findViewById(R.id.excludedLabel);
        this.resultPanel = findViewById(R.id.resultPanel);
        this.resultLabel = (TextView) findViewById(R.id.resultLabel);
        this.resultHeader = getString(R.string.text_your_results);
        this.sumHeader = getString(R.string.text_result_sum);
        this.excludedTitle = getString(R.string.text_excluded_numbers);
        this.animDuration = getResources().getInteger(R.integer.anim_duration_long);
        // Only onSeeking updates the count label, so the label follows the thumb while dragging;
        // starting and stopping a drag do nothing.
        this.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public final void onSeeking(SeekParams seekParams) {
                BaseRandomActivity.this.countLabel.setText("个数：" + seekParams.progress);
            }

            @Override
            public final void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });
        // The label is also set directly so it shows the saved count before any drag.
        this.seekBar.setProgress(this.settings.numNumbers);
        this.countLabel.setText("个数：" + this.settings.numNumbers);
        // The icon and the label both open the excluded dialog.
        findViewById(R.id.excludedIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseRandomActivity.this.showExcludedDialog();
            }
        });
        this.excludedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseRandomActivity.this.showExcludedDialog();
            }
        });
        this.minEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any edit to the minimum drops every excluded number, so exclusions never carry
                // over to a changed range, and the label is refreshed at once.
                BaseRandomActivity.this.settings.excludedNumbers.clear();
                BaseRandomActivity.this.refreshExcludedLabel();
            }
        });
        this.maxEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Same clearing as for the minimum field.
                BaseRandomActivity.this.settings.excludedNumbers.clear();
                BaseRandomActivity.this.refreshExcludedLabel();
            }
        });
        findViewById(R.id.generateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The keyboard is hidden before validation so any error toast and the results are
                // not covered.
                UIUtils.hideKeyboard(BaseRandomActivity.this);
                String minText = minEdit.getText().toString();
                String maxText = maxEdit.getText().toString();
                int progress = seekBar.getProgress();
                // An empty error string means the input passed; each failed check sets a message,
                // and the checks are tried in order so the first failure wins.
                String error = "";
                try {
                    // Empty fields are caught before parsing. Text that is not an integer, or lies
                    // outside int range, makes parseInt throw NumberFormatException, which is
                    // caught below.
                    if (minText.isEmpty() || maxText.isEmpty()) {
                        error = getString(R.string.error_min_max_empty);
                    } else {
                        // Inclusive count of integers in the range; for example, min 5 and max 9
                        // give 5.
                        int rangeSize = (Integer.parseInt(maxText) - Integer.parseInt(minText)) + 1;
                        // Without the no-duplicates option only one distinct value is required
                        int requiredCount = settingsHolder.noDupesBox.isChecked() ? progress : 1;
                        if (Integer.parseInt(maxText) < Integer.parseInt(minText)) {
                            error = getString(R.string.error_min_bigger_max);
                        } else if (progress <= 0) {
                            error = getString(R.string.error_no_balls);
                        } else if (rangeSize < requiredCount + settings.excludedNumbers.size()) {
                            // Reached when the range cannot hold the required values plus every
                            // excluded number. For example, with range 1 to 10, 3 excluded and no
                            // duplicates, 8 numbers need 11 > 10 and fail, while 7 numbers need
                            // exactly 10 and pass.
                            error = getString(R.string.error_too_few_integers);
                        }
                    }
                } catch (NumberFormatException e) {
                    error = getString(R.string.error_not_number);
                }
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(BaseRandomActivity.this, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sound plays only after validation has passed.
                soundManager.playSound(R.raw.num);

                // The fields are parsed again here; the checks above have already shown they hold
                // valid integers.
                List numbers = RandUtils.generateNumbers(Integer.parseInt(minEdit.getText().toString()), Integer.parseInt(maxEdit.getText().toString()), seekBar.getProgress(), settingsHolder.noDupesBox.isChecked(), settings.excludedNumbers);
                // Spinner position 1 sorts ascending, position 2 sorts ascending and then reverses
                // for descending, and any other position keeps the generated order.
                int selectedItemPosition = settingsHolder.sortSpinner.getSelectedItemPosition();
                if (selectedItemPosition != 1) {
                    if (selectedItemPosition == 2) {
                        Collections.sort(numbers);
                        Collections.reverse(numbers);
                    }
                } else {
                    Collections.sort(numbers);
                }
                // The result panel becomes visible on the first successful generation and stays
                // visible.
                resultPanel.setVisibility(View.VISIBLE);
                boolean isChecked = settingsHolder.showSumBox.isChecked();
                // The same HTML string is stored in history and rendered through Html.fromHtml for
                // the animated label.
                String html = RandUtils.getResultsString(numbers, isChecked, resultHeader, sumHeader);
                historyManager.addHistoryRecord(0, html);
                UIUtils.animateResults(resultLabel, Html.fromHtml(html), animDuration);
            }
        });
        findViewById(R.id.copyResultIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copies the label's current text as plain characters, without the HTML styling.
                Util.copy2Clipboard(BaseRandomActivity.this, BaseRandomActivity.this.resultLabel.getText().toString());
            }
        });
        // Setting the range texts fires the watchers, which clear the excluded list, so it is restored afterwards
        // A separate copy is needed because the watchers call clear() on the same list object,
        // which would also empty the saved list.
        ArrayList<Integer> excludedCopy = new ArrayList<>(this.settings.excludedNumbers);
        // Both watchers fire here and clear the list now held in settings; refreshExcludedLabel
        // then takes its empty branch, which does not touch settingsHolder, still null at this
        // point.
        this.minEdit.setText(String.valueOf(this.settings.minimum));
        this.maxEdit.setText(String.valueOf(this.settings.maximum));
        this.settings.excludedNumbers = excludedCopy;
        MaterialDialog.Builder settingsBuilder = new MaterialDialog.Builder(this);
        Theme theme = Theme.LIGHT;
        settingsBuilder.theme(theme);
        settingsBuilder.title(R.string.menu_settings);
        // The second argument true wraps the custom view in a scroll view; its inflated widgets
        // are later reached through getCustomView.
        settingsBuilder.customView(LayoutInflater.from(settingsBuilder.getContext()).inflate(R.layout.settings_dialog, null), true);
        settingsBuilder.positiveText(android.R.string.yes);
        // Only the positive button of the settings dialog gets a callback.
        settingsBuilder.onPositive(new RandomDialogCallback(this, 0));
        this.settingsDialog = settingsBuilder.build();
        View customView = this.settingsDialog.getCustomView();
        this.settingsHolder = new RNGSettingsViewHolder(customView, this, this.settings);
        MaterialDialog.Builder excludedBuilder = new MaterialDialog.Builder(this);
        excludedBuilder.theme(theme);
        excludedBuilder.title(R.string.title_excluded_numbers);
        // Initial content only; showExcludedDialog replaces it with the current list each time the
        // dialog opens.
        excludedBuilder.content(RandUtils.getExcludedList(this.settings.excludedNumbers, this.excludedTitle));
        excludedBuilder.positiveText(android.R.string.yes);
        excludedBuilder.negativeText(R.string.text_clear_numbers);
        // onAny routes every button of this dialog, including a neutral one added later, to one
        // callback.
        excludedBuilder.onAny(new RandomDialogCallback(this, 1));
        this.excludedDialog = excludedBuilder.build();
        // Runs after settingsHolder exists, so a non-empty restored list can consult the
        // hide-excluded checkbox.
        refreshExcludedLabel();
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title_view)).setText(getString(R.string.activity_random_number));
        findViewById(R.id.settings_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (settingsDialog != null) {
                    settingsDialog.show();
                }
            }
        });
        // Pads the bottom of the header layout by the navigation bar height when the device has
        // such a bar; a missing header layout is skipped.
        if (hasNavigationBar()) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.header_layout);
            if (viewGroup != null) {
                viewGroup.setPadding(0, 0, 0, getNavigationBarHeight());
            }
        }
        // Subclass hook, called once every view, listener and dialog above is in place.
        onSetupFinished();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // A field that does not parse keeps the previously saved value; for example, an empty
            // minimum leaves settings.minimum unchanged.
            this.settings.minimum = Integer.valueOf(this.minEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        try {
            this.settings.maximum = Integer.valueOf(this.maxEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        try {
            this.settings.numNumbers = this.seekBar.getProgress();
        } catch (NumberFormatException e) {
        }
        // Option states are copied straight from the dialog widgets, so they are saved even if the
        // dialog was closed without its positive button.
        this.settings.sortType = this.settingsHolder.sortSpinner.getSelectedItemPosition();
        this.settings.noDupes = this.settingsHolder.noDupesBox.isChecked();
        this.settings.showSum = this.settingsHolder.showSumBox.isChecked();
        this.settings.hideExcluded = this.settingsHolder.hideExcludedBox.isChecked();
        // Writes the whole settings object, including the current excluded list.
        this.preferences.saveRNGSettings(this.settings);
        // The sound manager is only present once onResume has run.
        if (this.soundManager != null) {
            this.soundManager.requestStop();
        }
        // Subclass hook, run after settings are saved and sound is stopped.
        onTeardown();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The sound for the generate button is loaded here, before the user can press it; the
        // manager of the previous resume is stopped first.
        if (this.soundManager != null) {
            this.soundManager.requestStop();
        }
        this.soundManager = new SoundManager(this);
        this.soundManager.start();
        this.soundManager.loadSound(R.raw.num);
        HelperManager.getInstance(this).showCp(this, true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the current exclusions.
        if (resultCode == RESULT_OK) {
            // The list is read from the extra named excludedNumbers; result codes other than
            // RESULT_OK leave the current list unchanged.
            this.settings.excludedNumbers = data.getIntegerArrayListExtra("excludedNumbers");
            refreshExcludedLabel();
            Toast.makeText(this, getString(R.string.text_nums_excluded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the dialog text from the current list each time it opens, since the watchers and
     * onActivityResult can change that list.
     */
    public final void showExcludedDialog() {
        ArrayList excluded = this.settings.excludedNumbers;
        String text = RandUtils.getExcludedList(excluded, this.excludedTitle);
        this.excludedDialog.setContent(text);
        // The neutral clear button is set only when there is something to clear.
        if (!excluded.isEmpty()) {
            this.excludedDialog.setActionButton(DialogAction.NEUTRAL, R.string.action_clear);
        }
        this.excludedDialog.show();
    }

    /**
     * Empty list shows the no-numbers message; otherwise the hide-excluded checkbox chooses
     * between the hidden message and the listed numbers. settingsHolder is read only when the list
     * is not empty.
     */
    public final void refreshExcludedLabel() {
        ArrayList excluded = this.settings.excludedNumbers;
        if (excluded.isEmpty()) {
            this.excludedLabel.setText(R.string.text_no_numbers_to_exclude);
        } else if (this.settingsHolder.hideExcludedBox.isChecked()) {
            this.excludedLabel.setText(R.string.text_excluded_numbers_hidden);
        } else {
            this.excludedLabel.setText(RandUtils.getExcludedList(excluded, this.excludedTitle));
        }
    }

    /**
     * Empty hooks for subclasses, run at the end of onCreate and onDestroy.
     */
    public void onSetupFinished() {
    }

    public void onTeardown() {
    }
}
