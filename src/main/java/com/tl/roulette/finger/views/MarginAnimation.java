/*
 * Moves a view's RelativeLayout margins in a straight line from their values at construction to
 * the given end values.
 */
package com.tl.roulette.finger.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class MarginAnimation extends Animation {
	public final int endLeft;
	public final int endTop;
	public int startLeft = 0;
	public int startTop = 0;
	public final View view;
	public final RelativeLayout.LayoutParams params;

	public MarginAnimation(View view, int endLeft, int endTop) {
		this.endLeft = endLeft;
		this.endTop = endTop;
		this.view = view;
		// The view must already have RelativeLayout.LayoutParams, or this cast throws. The start
		// margins are captured immediately.
		this.params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		saveStartMargins();
	}

	public void saveStartMargins() {
		startLeft = params.leftMargin;
		startTop = params.topMargin;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// Worked example: a start of 100 and an end of 0 at time 0.25 give (0-100)*0.25+100 = 75.
		int left = (int)((endLeft - startLeft) * interpolatedTime + startLeft);
		params.leftMargin = left;
		
		int top = (int)((endTop - startTop) * interpolatedTime + startTop);
		params.topMargin = top;
		
		// The changed params are set back on the view so that the new margins are laid out.
		view.setLayoutParams(params);
	}

	@Override
	public final boolean willChangeBounds() {
		return false;
	}
}
