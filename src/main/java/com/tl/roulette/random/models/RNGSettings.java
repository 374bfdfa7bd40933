/*
 * Plain mutable holder of the random number screen's settings, with public fields and accessors;
 * the four options have setters only and are read through their fields.
 */
package com.tl.roulette.random.models;

import java.util.ArrayList;

/**
 * Range, count, exclusions and options of the random number screen.
 */
public class RNGSettings {
    public int minimum;
    public int maximum;
    public int numNumbers;
    /**
     * Starts as an empty list rather than null, so callers can add to it or clear it at once.
     */
    public ArrayList<Integer> excludedNumbers = new ArrayList<>();
    // 0 keeps the generated order, 1 sorts ascending, 2 descending
    public int sortType;
    public boolean noDupes;
    public boolean showSum;
    public boolean hideExcluded;

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getNumNumbers() {
        return numNumbers;
    }

    public void setNumNumbers(int numNumbers) {
        this.numNumbers = numNumbers;
    }

    public ArrayList<Integer> getExcludedNumbers() {
        return excludedNumbers;
    }

    public void setExcludedNumbers(ArrayList<Integer> excludedNumbers) {
        // Keeps the given list itself, not a copy, so later changes through either reference show
        // in both.
        this.excludedNumbers = excludedNumbers;
    }

    /**
     * Takes the sort spinner's position, which RNGSettingsViewHolder reads and shows at that same
     * index.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setNoDupes(boolean noDupes) {
        this.noDupes = noDupes;
    }

    public void setShowSum(boolean showSum) {
        this.showSum = showSum;
    }

    public void setHideExcluded(boolean hideExcluded) {
        this.hideExcluded = hideExcluded;
    }
}
