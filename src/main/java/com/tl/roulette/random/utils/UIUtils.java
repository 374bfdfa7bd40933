/*
 * Helpers for the random number screen's views: one fades a new result text in, the other closes
 * the soft keyboard.
 */
package com.tl.roulette.random.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class UIUtils {
    /**
     * Shows the text at once and fades it in over duration milliseconds.
     */
    public static void animateResults(TextView textView, CharSequence text, int duration) {
        textView.setText(text);
        // The text is set first and then made fully transparent, so it starts invisible and the
        // animator raises it to opaque. A ViewPropertyAnimator starts on its own without a start()
        // call.
        textView.setAlpha(0f);
        textView.animate().alpha(1f).setDuration(duration);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            // When nothing has focus, a new View supplies the token. That view is not attached, so
            // its window token is null.
            currentFocus = new View(activity);
        }
        // getSystemService may return null, and then the hide call is skipped.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
