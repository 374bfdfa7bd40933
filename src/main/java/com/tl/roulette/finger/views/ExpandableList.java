/*
 * Slides a layout's children into a stack. The children are captured once at construction, so
 * views added later are not animated.
 */
package com.tl.roulette.finger.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ExpandableList {

	public final RelativeLayout layout;
	public final Orientation orientation;
	public final ArrayList<View> children;
	public boolean open = true;
	public int padding = 0;
	
	public enum Orientation {
		Horizontal, Vertical
	}
	
	public ExpandableList(RelativeLayout layout, int padding) {
		this.orientation = Orientation.Vertical;
		this.layout = layout;
		children = new ArrayList<View>();
		children.clear();
		for (int i = 0; i < layout.getChildCount(); i++) {
			children.add(layout.getChildAt(i));
		}
		this.padding = padding;
	}
	
	/**
	 * Each visible, attached child moves to its rank among such children times spacing. For
	 * children A (gone), B and C with spacing 40, B goes to 0 and C goes to 40. The orientation is
	 * always Vertical, because the constructor fixes it.
	 */
	public final void animateChildren(int duration, int spacing) {
		Animation anim;
		int offset = 0;
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getVisibility() == View.GONE || children.get(i).getParent() == null) {
				offset++;
				continue;
			}
			children.get(i).clearAnimation();
			if (this.orientation == Orientation.Horizontal) {
				anim = new MarginAnimation(children.get(i), (i - offset) * spacing, 0);
			} else {
				anim = new MarginAnimation(children.get(i), 0, (i - offset) * spacing);
			} 
			
			anim.setDuration(duration);
			anim.setFillAfter(true);
			
			children.get(i).startAnimation(anim);
		}
	}
}
