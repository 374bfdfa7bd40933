/*
 * Builds a margin animation that moves a target view along one axis.
 */
package com.tl.roulette.finger.views;

import android.view.View;

public class MovableView {
	
	
	public View view;
	public boolean moving = false;
	public enum Orientation {
		Horizontal, Vertical
	}
	public Orientation orientation;
	
	public final MarginAnimation createAnimation(int distance, View target) {
		int left = view.getLeft();
		int top = view.getTop();
		int leftDelta = 0;
		int topDelta = 0;
		
		if (orientation == Orientation.Horizontal) {
			leftDelta = distance;
		} else {
			topDelta = distance;
		}
		
		// The distance is the end margin on the chosen axis, and the other margin goes to 0. A
		// null orientation falls through to vertical.
		MarginAnimation animation = orientation == Orientation.Horizontal ?
				new MarginAnimation(target, leftDelta, 0) :
					new MarginAnimation(target, 0, topDelta);
		
		return animation;
	}

	public int distance;
}
