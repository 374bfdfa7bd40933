/*
 * Opens OptionActivity for the current decision through resultLauncher. It passes the decision's
 * id, answer, question and weight, plus fromHome true and resultCode 2. When the returned
 * resultCode extra is 2, the launcher callback reloads the decision by its id.
 */
package com.tl.roulette.fragment;

import android.content.Intent;
import android.view.View;

import com.tl.roulette.roulette2.OptionActivity;

class BaseFragment1EditClickListener implements View.OnClickListener {
    public final BaseFragment1 fragment;

    public BaseFragment1EditClickListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), OptionActivity.class);
        intent.putExtra("id", fragment.id);
        intent.putExtra("answer", fragment.answer);
        intent.putExtra("question", fragment.question);
        intent.putExtra("weight", fragment.weight);
        intent.putExtra("fromHome", true);
        intent.putExtra("resultCode", 2);
        fragment.resultLauncher.launch(intent);
    }
}
