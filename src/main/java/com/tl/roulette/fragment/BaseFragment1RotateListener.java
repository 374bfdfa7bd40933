/*
 * Reacts to PieView callbacks for the fragment's spin. Each rotating() call plays the tick when
 * sound is on, and rotateStop writes the picked result into the dialog layout built by the spin
 * listener and shows resultDialog full-screen over a transparent window.
 */
package com.tl.roulette.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tl.roulette.R;
import com.tl.roulette.roulette2.PieView;

class BaseFragment1RotateListener implements PieView.RotateListener {
    public final BaseFragment1 fragment;

    public BaseFragment1RotateListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void rotating(float value) {
        if (fragment.audioOpen) {
            fragment.soundManager.playSound(R.raw.tick);
        }
    }

    @Override
    public final void rotateStop(String result) {
        // While paused, nothing happens and spinning stays set until onResume clears it.
        if (!fragment.resumed) {
            return;
        } else {
            fragment.spinning = false;
            fragment.pieView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            // dialogLayout and resultDialog both come from the spin listener, which rebuilds them
            // on every tap, so this fills the latest pair.
            TextView textView = (TextView) fragment.dialogLayout.findViewById(R.id.tv);
            textView.setText(result);
            ImageView imageView = (ImageView) fragment.dialogLayout.findViewById(R.id.shutdown);
            imageView.setOnClickListener(new BaseFragment1CloseClickListener());
            BaseFragment1.resultDialog.show();
            BaseFragment1.resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            BaseFragment1.resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The layout is added as content after show(), and the decor padding leaves 40 pixels
            // at the top and bottom.
            BaseFragment1.resultDialog.addContentView(fragment.dialogLayout, layoutParams);
            BaseFragment1.resultDialog.getWindow().getDecorView().setPadding(0, 40, 0, 40);
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            BaseFragment1.resultDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            BaseFragment1.resultDialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            BaseFragment1.resultDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return;
        }
    }
}
