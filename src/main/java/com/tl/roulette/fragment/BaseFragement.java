/*
 * Fragment base that exposes the attached host Context to subclasses through a public field.
 */
package com.tl.roulette.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragement extends Fragment {
    public Context context;
    @Override
    public void onAttach(Context activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Subclasses see null once detached.
        context = null;
        super.onDetach();
    }
}
