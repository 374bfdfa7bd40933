package com.tl.roulette.finger.views;

import android.view.View;
import android.view.animation.Transformation;

/**
 * Margin animation that also shrinks the view's width to zero.
 */
public class MarginAndWidthAnimation extends MarginAnimation {

	public int startWidth;

	/**
	 * The parent constructor reads the view's layout params, so the view must have them.
	 */
	protected MarginAndWidthAnimation(View view, int endLeft, int endTop) {
		super(view, endLeft, endTop);
	}
	
	@Override
	public final void saveStartMargins() {
		super.saveStartMargins();
		startWidth = params.width;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) {
		
		// shrink the width down to zero
		int width = (int)((0 - startWidth) * interpolatedTime + startWidth);
		params.width = width;
		
		// The parent call applies the params, which also carry the new width.
		super.applyTransformation(interpolatedTime, t);
	}
}
