/*
 * Callback interface with a single no-argument hook for a selection event.
 */
package com.tl.roulette.fragment;

public interface FragmentSelectListener {
    void onSelected();
}
