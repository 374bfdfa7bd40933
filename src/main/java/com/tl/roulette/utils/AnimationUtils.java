package com.tl.roulette.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations shared by the screens.
 */
public class AnimationUtils {

    /**
     * Grows the view from three quarters to full size around its centre in 100 ms, as a tap
     * feedback.
     */
    public static void scaleAni(View view) {
        Animation anim = new ScaleAnimation(0.75f, 1f, 0.75f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        // Keeps the last frame applied after 100 ms; it ends at scale 1, so the view stays at full
        // size.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }
}
