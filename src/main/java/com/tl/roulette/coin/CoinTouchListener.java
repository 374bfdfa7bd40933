/*
 * Starts a coin flip when a touch on the touch area ends: the coin spins about one axis for 2000
 * ms while it rises and falls back, and the coin sound plays. Down and move events are consumed so
 * that the up event reaches this listener. The toss settings are first written to the
 * TossImageView, then copied into a new TossAnimation, which runs with the two translations in one
 * AnimationSet.
 */
package com.tl.roulette.coin;

import android.graphics.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.cc.common.util.DensityUtil;
import com.tl.roulette.R;
import com.tl.roulette.coin.animation.TossAnimation;

import java.util.Random;

class CoinTouchListener implements View.OnTouchListener {


    private final BaseCoinActivity activity;

    CoinTouchListener(BaseCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN makes the view deliver the later MOVE and UP events to
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
                TossImageView tossView = activity.tossImage;
                //清除已有动画
                tossView.otherAnimations.clear();

                int distance = DensityUtil.dip2px(activity, 200f);
                // The rise moves up by distance over 0 to 1000 ms, and the fall, starting at 1000
                // ms, moves down by the same amount. Their offsets add, so the coin is at
                // -distance at 1000 ms, at -distance/2 at 1500 ms and back at 0 at 2000 ms,
                // matching the toss duration.
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -distance);
                translateAnimation.setDuration(1000);

                TranslateAnimation translateAnimation2 = new TranslateAnimation(0f, 0f, 0f, +distance);
                translateAnimation2.setDuration(1000);
                translateAnimation2.setStartOffset(1000);
                // This interpolator applies only to the spin, so the spin is fast at first and
                // slows towards the end.
                tossView.interpolator = new DecelerateInterpolator();
                tossView.duration = 2000;
                // 40 turns become endDegree = 40 * 360 = 14400 degrees over the 2000 ms.
                tossView.circleCount = 40;
                if (Math.abs(1) > 1) {
                    throw new RuntimeException("Math.abs(Direction) must be less than 1");
                }
                // Only the x direction is 1, so the spin is about the x-axis alone.
                tossView.xAxisDirection = 1;
                if (Math.abs(0) > 1) {
                    throw new RuntimeException("Math.abs(Direction) must be less than 1");
                }
                tossView.yAxisDirection = 0;
                if (Math.abs(0) > 1) {
                    throw new RuntimeException("Math.abs(Direction) must be less than 1");
                }
                tossView.zAxisDirection = 0;

                Random random = new Random();
                // nextInt(2) gives 0 or 1 with equal chance: 0 keeps direction 1 and 1 makes it
                // -1.
                int randomD = random.nextInt(2);

                int direction = 1;
                if (randomD != 0) {
                    direction = -1;
                }
                if (Math.abs(direction) != 1) {
                    throw new RuntimeException("Math.abs(Direction) must be 1");
                }
                tossView.direction = direction;
                tossView.otherAnimations.add(translateAnimation);
                tossView.otherAnimations.add(translateAnimation2);

                // build the toss animation together with the pending translations
                tossView.clearAnimation();
                TossAnimation tossAnimation = new TossAnimation();
                tossAnimation.currentSide = -1;
                tossAnimation.xAxisDirection = tossView.xAxisDirection;
                tossAnimation.yAxisDirection = tossView.yAxisDirection;
                tossAnimation.zAxisDirection = tossView.zAxisDirection;
                tossAnimation.direction = tossView.direction;
                tossAnimation.endDegree = tossView.circleCount * 360;
                tossAnimation.camera = new Camera();
                tossAnimation.setDuration(tossView.duration);
                // startOffset is not set in this listener, so the value already held by tossView
                // is used.
                tossAnimation.setStartOffset(tossView.startOffset);
                tossAnimation.setInterpolator(tossView.interpolator);
                // The listener is an inner instance bound to tossView. It is both registered and
                // stored on the animation.
                tossAnimation.setAnimationListener(tossAnimation.tossListener = tossView.new QTTossAnimationListener());
                // With false, each child keeps its own interpolator, so the translations are not
                // decelerated like the spin.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(tossAnimation);
                for (Animation animation : tossView.otherAnimations) {
                    animationSet.addAnimation(animation);
                }
                tossView.startAnimation(animationSet);
                // soundManager is created in onResume, before any touch can arrive, so it is set
                // by the time this runs.
                activity.soundManager.playSound(R.raw.coin);
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return false;
    }
}
