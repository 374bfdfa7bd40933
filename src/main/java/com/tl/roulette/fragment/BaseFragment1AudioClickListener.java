/*
 * Toggles the tick sound for its fragment by flipping audioOpen, committing the new value under
 * audio_open and swapping the toggle icon.
 */
package com.tl.roulette.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.cc.common.util.SharedPreferencesUtil;
import com.tl.roulette.R;

class BaseFragment1AudioClickListener implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1AudioClickListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.audioOpen = !fragment.audioOpen;
        SharedPreferencesUtil util = fragment.getPrefs();
        boolean audioOpen = fragment.audioOpen;
        // The key is a non-empty literal, so the preference is always written.
        if (!TextUtils.isEmpty("audio_open")) {
            SharedPreferences.Editor editor = util.editor;
            editor.putBoolean("audio_open", audioOpen);
            editor.commit();
        }
        if (fragment.audioOpen) {
            fragment.audioToggle.setImageResource(R.drawable.r_open);
        } else {
            fragment.audioToggle.setImageResource(R.drawable.r_close);
        }
    }
}
