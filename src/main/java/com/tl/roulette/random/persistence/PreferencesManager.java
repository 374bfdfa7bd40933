/*
 * Reads and writes the random number screen's settings as separate keys in the private preferences
 * file "rng_settings". getRNGSettings builds a new RNGSettings from those keys and falls back to a
 * default for each key that is missing. saveRNGSettings writes every field back in one editor
 * transaction. The two methods must use the same key strings, or saved values stop loading.
 * Excluded numbers are stored as a string set, because preferences have no integer-set type.
 */
package com.tl.roulette.random.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tl.roulette.random.models.RNGSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the random number settings in their own preferences file.
 */
public class PreferencesManager {
    /**
     * This set is only passed as the default to getStringSet. The loop reads it and nothing ever
     * adds to it, so one shared empty instance is enough.
     */
    private static final Set<String> DEFAULT_EXCLUDED = new HashSet<>();
    private final SharedPreferences prefs;

    public PreferencesManager(Context context) {
        // Every PreferencesManager, whichever Context builds it, opens the same named file, so
        // separate instances see the same stored values.
        prefs = context.getSharedPreferences("rng_settings", Context.MODE_PRIVATE);
    }

    /**
     * Defaults when nothing is saved: range 1 to 100, one number, sort position 0, all options
     * off. Exclusions are stored as strings and come back sorted ascending.
     */
    public RNGSettings getRNGSettings() {
        RNGSettings settings = new RNGSettings();
        settings.minimum = prefs.getInt("minimum", 1);
        settings.maximum = prefs.getInt("maximum", 100);
        settings.numNumbers = prefs.getInt("numNumbers", 1);
        ArrayList<Integer> excluded = new ArrayList<>();
        // Each stored string is parsed back with Integer.valueOf. A string that is not a decimal
        // integer would throw NumberFormatException here.
        for (String number : prefs.getStringSet("excludedNumbers", DEFAULT_EXCLUDED)) {
            excluded.add(Integer.valueOf(number));
        }
        // The stored set has no order, so the list is sorted as integers. For example, a stored
        // {"12","3","7"} comes back as [3, 7, 12], while a string sort would put 12 first.
        Collections.sort(excluded);
        settings.excludedNumbers = excluded;
        settings.sortType = prefs.getInt("sortType", 0);
        settings.noDupes = prefs.getBoolean("noDupes", false);
        settings.showSum = prefs.getBoolean("showSum", false);
        settings.hideExcluded = prefs.getBoolean("hideExcluded", false);
        return settings;
    }

    public void saveRNGSettings(RNGSettings settings) {
        // A set drops duplicates, so a number listed twice in excludedNumbers is stored once and
        // loads back once.
        HashSet<String> excluded = new HashSet<>();
        for (Integer number : settings.excludedNumbers) {
            excluded.add(String.valueOf(number));
        }
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // getRNGSettings call right after this already sees the new values, and no result reports
        // a failed write.
        prefs.edit().putInt("minimum", settings.minimum).putInt("maximum", settings.maximum).putInt("numNumbers", settings.numNumbers)
                .putStringSet("excludedNumbers", excluded).putInt("sortType", settings.sortType).putBoolean("noDupes", settings.noDupes)
                .putBoolean("showSum", settings.showSum).putBoolean("hideExcluded", settings.hideExcluded).apply();
    }
}
