package com.tl.roulette.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tl.roulette.R;
import com.tl.roulette.roulette2.PieView;

/**
 * Receives the pie's rotation callbacks. It plays a tick per step and shows the picked option in
 * the shared dialog.
 */
class BaseFragment1RotateListener implements PieView.RotateListener {
    public final BaseFragment1 fragment;

    public BaseFragment1RotateListener(BaseFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void rotating(float value) {
        // soundManager is created in onResume, so ticks assume the fragment has resumed at least
        // once.
        if (fragment.audioOpen) {
            fragment.soundManager.playSound(R.raw.tick);
        }
    }

    @Override
    public final void rotateStop(String result) {
        // Ignores a rotation end that arrives while paused, so no dialog is shown on a hidden
        // fragment.
        if (!fragment.resumed) {
            return;
        } else {
            fragment.spinning = false;
            fragment.pieView.performHapticFeedback(0, 2);
            // dialogLayout and resultDialog are created by the spin click, so this depends on that
            // click having run first.
            TextView textView = (TextView) fragment.dialogLayout.findViewById(R.id.tv);
            textView.setText(result);
            ImageView imageView = (ImageView) fragment.dialogLayout.findViewById(R.id.shutdown);
            imageView.setOnClickListener(new BaseFragment1CloseClickListener());
            BaseFragment1.resultDialog.show();
            BaseFragment1.resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            BaseFragment1.resultDialog.getWindow().setLayout(-1, -1);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER;
            BaseFragment1.resultDialog.addContentView(fragment.dialogLayout, layoutParams);
            BaseFragment1.resultDialog.getWindow().getDecorView().setPadding(0, 40, 0, 40);
            // 1280 combines LAYOUT_STABLE and LAYOUT_FULLSCREEN. Integer.MIN_VALUE is
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs.
            BaseFragment1.resultDialog.getWindow().getDecorView().setSystemUiVisibility(1280);
            BaseFragment1.resultDialog.getWindow().addFlags(Integer.MIN_VALUE);
            BaseFragment1.resultDialog.getWindow().setStatusBarColor(0);
            return;
        }
    }
}
