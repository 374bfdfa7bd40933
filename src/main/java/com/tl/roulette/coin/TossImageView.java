/*
 * Coin view configured through chained setters; startToss then builds a TossAnimation from the
 * stored values and runs it together with any added animations in one AnimationSet. The inner
 * listener swaps the drawable to heads or tails each time the spin reports that the visible face
 * has changed. Settings stay on the view between tosses, so every startToss reuses the last
 * values, and the added animations stay until cleared.
 */
package com.tl.roulette.coin;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.tl.roulette.R;
import com.tl.roulette.coin.animation.TossAnimation;

import java.util.HashSet;

/**
 * Coin image that spins about an axis while its other animations (rise, fall) run, and lands
 * on heads for result 1 or tails for -1.
 */
public class TossImageView extends ImageView {
    /**
     * Extra animations played alongside the spin; as a HashSet it keeps one copy of an instance
     * added twice, and it does not iterate in the order of adding.
     */
    HashSet<Animation> otherAnimations = new HashSet<Animation>();
    Interpolator interpolator;
    int duration;
    /**
     * Whole turns; startToss multiplies by 360, so 5 gives 1800 degrees.
     */
    int circleCount;
    /**
     * Each axis value is -1, 0 or 1 and is multiplied into the spin angle for that axis; 0 leaves
     * that axis out of the rotation.
     */
    int xAxisDirection;
    int yAxisDirection;
    int zAxisDirection;
    int direction;
    long startOffset;

    public TossImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TossImageView setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TossImageView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TossImageView setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        return this;
    }

    public TossImageView setXAxisDirection(int xAxisDirection) {
        // Only -1, 0 and 1 pass; any other value throws before the field changes.
        if (Math.abs(xAxisDirection) > 1) {
            throw new RuntimeException("Math.abs(Direction) must be less than 1");
        }
        this.xAxisDirection = xAxisDirection;
        return this;
    }

    public TossImageView setYAxisDirection(int yAxisDirection) {
        if (Math.abs(yAxisDirection) > 1) {
            throw new RuntimeException("Math.abs(Direction) must be less than 1");
        }
        this.yAxisDirection = yAxisDirection;
        return this;
    }

    public TossImageView setZAxisDirection(int zAxisDirection) {
        if (Math.abs(zAxisDirection) > 1) {
            throw new RuntimeException("Math.abs(Direction) must be less than 1");
        }
        this.zAxisDirection = zAxisDirection;
        return this;
    }

    public TossImageView setResult(int result) {
        // Only 1, heads, or -1, tails, pass.
        if (Math.abs(result) != 1) {
            throw new RuntimeException("Math.abs(Direction) must be 1");
        }
        this.direction = result;
        return this;
    }

    public void addOtherAnimation(Animation animation) {
        otherAnimations.add(animation);
    }

    public void cleareOtherAnimation() {
        otherAnimations.clear();
    }

    public void startToss() {
        // Cancels a toss that is still running, so the new set replaces it instead of overlapping.
        clearAnimation();
        TossAnimation tossAnimation = new TossAnimation();
        // -1 matches neither parity value, so the first frame always reports a face and sets the
        // drawable.
        tossAnimation.currentSide = -1;
        tossAnimation.xAxisDirection = xAxisDirection;
        tossAnimation.yAxisDirection = yAxisDirection;
        tossAnimation.zAxisDirection = zAxisDirection;
        tossAnimation.direction = direction;
        // Whole turns keep the final face equal to direction: 3 turns give 1080 degrees, 1080 /
        // 180 = 6 half turns, even, so the last side reported is direction.
        tossAnimation.endDegree = circleCount * 360;
        tossAnimation.camera = new Camera();
        tossAnimation.setDuration(duration);
        tossAnimation.setStartOffset(startOffset);
        tossAnimation.setInterpolator(interpolator);
        // The listener is also stored on the animation, because applyTransformation calls
        // tossListener directly for face changes.
        tossAnimation.setAnimationListener(tossAnimation.tossListener = new QTTossAnimationListener());
        // false means each child keeps its own interpolator, so the spin's interpolator does not
        // reshape the rise and fall animations.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(tossAnimation);
        for (Animation animation : otherAnimations) {
            animationSet.addAnimation(animation);
        }
        startAnimation(animationSet);
    }

    /**
     * Shows the face that is up: heads for 1, tails for -1.
     */
    public class QTTossAnimationListener implements TossAnimation.TossAnimationListener {
        @Override
        public void onSideChange(int side) {
            // side is already a face value, direction or -direction, not the 0/1 parity.
            setImageResource(side == 1 ? R.drawable.coin_heads : R.drawable.coin_tails);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
