package com.tl.roulette.finger.views;

import android.view.animation.Transformation;

/**
 * Margin animation that also shrinks the view's width to zero.
 */
public class MarginAndWidthAnimation extends MarginAnimation {

	public int startWidth;

	/**
	 * Passes a null view, and the parent constructor reads that view's layout params.
	 */
	protected MarginAndWidthAnimation() {
		super(null, 0, 0);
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
