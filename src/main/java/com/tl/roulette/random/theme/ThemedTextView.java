package com.tl.roulette.random.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the random number screen; it takes its look from the layout.
 */
public class ThemedTextView extends AppCompatTextView {
    /**
     * Only the inflation constructor is given, so the view is created from layouts.
     */
    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
