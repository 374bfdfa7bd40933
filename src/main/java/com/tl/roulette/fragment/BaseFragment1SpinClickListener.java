/*
 * Handles a tap on the pie. Every tap inflates a fresh result layout and creates a new
 * resultDialog; only when no spin is running does it draw a weighted index and start the pie
 * rotating towards it.
 */
package com.tl.roulette.fragment;

import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tl.roulette.R;
import com.tl.roulette.random.weight.Option;
import com.tl.roulette.random.weight.WeightedRandom;

import java.util.ArrayList;
import java.util.Iterator;

class BaseFragment1SpinClickListener implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1SpinClickListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.pieContainer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        fragment.onSpinStart();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // A new layout is inflated even while a spin runs, and rotateStop fills whichever layout
        // is current when the pie stops.
        fragment.dialogLayout = (RelativeLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_dialog_result, null);
        fragment.dialogContainer = (FrameLayout) fragment.dialogLayout.findViewById(R.id.container);
        TextView textView = (TextView) fragment.dialogLayout.findViewById(R.id.logo);
        textView.setVisibility(View.VISIBLE);
        if (!fragment.spinning) {
            // Copies optionList into the shared WeightedRandom and sums the weights; weights 2,1,1
            // give a total of 4.
            WeightedRandom weightedRandom = fragment.random;
            ArrayList options = weightedRandom.options;
            if (options != null && options.size() > 0) {
                options.clear();
            }
            weightedRandom.total = 0;
            for (Option option : fragment.optionList) {
                weightedRandom.options.add(option);
                weightedRandom.total += option.weight;
            }
            // Branches on the label count, not on optionList; with no labels the pie is rotated to
            // index 0.
            int length = fragment.options.length;
            int index;
            if (length > 0) {
                // pick an option with probability proportional to its weight
                int draw = weightedRandom.random.nextInt(weightedRandom.total);
                Iterator<Option> iterator = weightedRandom.options.iterator();
                int cumulative = 0;
                // This starting value is kept only if no cumulative sum exceeds the draw.
                index = 1;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Option option = iterator.next();
                    cumulative += option.weight;
                    if (draw < cumulative) {
                        index = option.index;
                        break;
                    }
                }
            } else {
                index = 0;
            }
            fragment.pieView.rotate(index);
        }
        // Set on every tap, so later taps only rebuild the dialog until rotateStop or onResume
        // clears it.
        fragment.spinning = true;
        // Created here but shown by rotateStop; touching outside it does not dismiss it.
        BaseFragment1.resultDialog = builder.create();
        BaseFragment1.resultDialog.setCanceledOnTouchOutside(false);
    }
}
