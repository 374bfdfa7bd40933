package com.tl.roulette.coin.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Spins a view about the axis (xAxisDirection, yAxisDirection, zAxisDirection) by endDegree and
 * tells the listener which face is up after each half turn.
 */
public class TossAnimation extends Animation {
    /** Half turns done, even or odd (0 or 1); -1 until the first frame. */
    public int currentSide;
    public int xAxisDirection;
    public int yAxisDirection;
    public int zAxisDirection;
    /** The face up at the end (1 or -1); also the sense of the spin. */
    public int direction;
    public int endDegree;
    public Camera camera;
    public TossAnimationListener tossListener;
    private float centerX;
    private float centerY;

    public interface TossAnimationListener extends Animation.AnimationListener {
        void onSideChange(int side);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Half the view's size, used as the pivot so the view spins about its middle.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, endDegree 1080, direction -1 and time 0.5 give -540.
        float degree = interpolatedTime * endDegree * direction;
        // endDegree is whole turns, so the face shown after an even number of half turns is the
        // one the toss ends on
        int side = Math.round(Math.abs(degree) / 180f) % 2;
        // Rounding flips the side at 90, 270 and so on, when the coin is edge-on. Only changes are
        // reported, so the image is swapped once per half turn.
        if (side != currentSide) {
            currentSide = side;
            // Side 0 is the final face (direction); side 1 is the opposite face.
            tossListener.onSideChange(side == 0 ? direction : -direction);
        }
        Matrix matrix = t.getMatrix();
        // save and restore return the camera to rest, so each frame rotates from zero rather than
        // adding to the previous frame.
        camera.save();
        camera.rotate(xAxisDirection * degree, yAxisDirection * degree, zAxisDirection * degree);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the center to the origin before the rotation and back after makes the view pivot
        // on its middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
