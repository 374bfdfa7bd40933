/*
 * Finds the four controls of the settings dialog's custom view, fills the sort spinner from the
 * sort_list array, and shows the values currently held in an RNGSettings. Nothing is written back
 * here; the caller copies the getters' values into the settings.
 */
package com.tl.roulette.random.models;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tl.roulette.R;

/**
 * The controls of the settings dialog. The getters read the controls, so they give the choices
 * made in the dialog even before they are saved.
 */
public class RNGSettingsViewHolder {
    public Spinner sortSpinner;
    public AppCompatCheckBox noDupesBox;
    public AppCompatCheckBox showSumBox;
    public AppCompatCheckBox hideExcludedBox;

    public RNGSettingsViewHolder(View customView, Context context, RNGSettings settings) {
        sortSpinner = (Spinner) customView.findViewById(R.id.sort_spinner);
        noDupesBox = (AppCompatCheckBox) customView.findViewById(R.id.no_dupes_box);
        showSumBox = (AppCompatCheckBox) customView.findViewById(R.id.show_sum_box);
        hideExcludedBox = (AppCompatCheckBox) customView.findViewById(R.id.hide_excluded_box);
        String[] sortNames = context.getResources().getStringArray(R.array.sort_list);
        sortSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.settings_sort_item, sortNames));
        // sortType is used directly as the spinner position, so the order of sort_list must match
        // the values 0, 1 and 2.
        sortSpinner.setSelection(settings.sortType);
        noDupesBox.setChecked(settings.noDupes);
        showSumBox.setChecked(settings.showSum);
        hideExcludedBox.setChecked(settings.hideExcluded);
    }

    public int getSortIndex() {
        // Returns the position index, the same value that RNGSettings.sortType stores.
        return sortSpinner.getSelectedItemPosition();
    }

    public boolean getNoDupes() {
        return noDupesBox.isChecked();
    }

    public boolean getShowSum() {
        return showSumBox.isChecked();
    }

    public boolean getHideExcludes() {
        return hideExcludedBox.isChecked();
    }
}
