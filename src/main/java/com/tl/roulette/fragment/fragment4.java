/*
 * Settings tab whose three rows open the user agreement or privacy page in PPActivity, or show the
 * host activity's feedback dialog.
 */
package com.tl.roulette.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cc.common.ui.BaseActivity;
import com.cc.common.ui.PPActivity;
import com.tl.roulette.R;

/**
 * Settings tab: the user agreement and privacy pages, and feedback.
 */
public class fragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_4, container, false);
        // The host must be a BaseActivity, or this cast throws ClassCastException when the view is
        // built.
        BaseActivity activity = (BaseActivity) getActivity();
        // The page URL is fetched from the host when the row is tapped, not when the view is
        // created.
        root.findViewById(R.id.setting_user).setOnClickListener(v -> openPage(activity.getPPUser()));
        root.findViewById(R.id.setting_privacy).setOnClickListener(v -> openPage(activity.getPPPrivate()));
        root.findViewById(R.id.setting_feedback).setOnClickListener(
                v -> activity.showFeedBackTipsDialog(getString(R.string.app_name)));
        return root;
    }

    private void openPage(String url) {
        Intent intent = new Intent(getActivity(), PPActivity.class);
        // The page address travels under the extra key pp_url.
        intent.putExtra("pp_url", url);
        startActivity(intent);
    }
}
