/*
 * A LinearLayout that builds a ChwaziMenuAnimation in its constructor. The animation records the
 * layout's left margin and its current children.
 */
package com.tl.roulette.finger.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class OldExpandableList extends LinearLayout {

	public OldExpandableList(Context context) {
		super(context);
		
		ChwaziMenuAnimation animation = new ChwaziMenuAnimation();
		animation.startMargin = 0;
		animation.children = new ArrayList<View>();
		animation.target = OldExpandableList.this;
		
		// Layout params are usually still null in a view constructor; the start margin then stays 0.
		LayoutParams params = (LayoutParams) this.getLayoutParams();
		if (params != null) {
			animation.startMargin = params.leftMargin;
		}
		
		for (int i = 0; i < this.getChildCount(); i++) {
			animation.children.add(this.getChildAt(i));
		}
	}
	
	/**
	 * This animation slides the target's left margin from 0 toward minus its start margin. The
	 * children follow at a tenth of that amount.
	 */
	public class ChwaziMenuAnimation extends Animation {
		
		public ViewGroup target;
		public float startMargin;
		public ArrayList<View> children;
		
		@Override
		public final boolean willChangeBounds() {
			return true;
		}
		@Override
		public final void applyTransformation(float interpolatedTime, Transformation t) {
			View child = target;
			
			LayoutParams layout = (LayoutParams) child.getLayoutParams();
			// Worked example: with a startMargin of 200 at time 0.5, the margin is -100 and the
			// children get -10.
			float margin = (2 * 0f - 1 * startMargin) * interpolatedTime;
			layout.leftMargin = (int) margin;
			
			if (children.size() > 0) {
				// The first child's params object is set on every child, so all children share one
				// instance and one margin.
				LayoutParams childLayout = (LayoutParams) children.get(0).getLayoutParams();
				childLayout.leftMargin = (int) (margin * 0.1f);
				
				for (int i = 0; i < children.size(); i++) {
					children.get(i).setLayoutParams(childLayout);
				}
			}
			
			child.setLayoutParams(layout);
 		}
	}
}
