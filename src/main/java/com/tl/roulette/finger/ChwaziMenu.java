package com.tl.roulette.finger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tl.roulette.finger.views.ExpandableList;
import com.tl.roulette.finger.views.MovableView;

import java.util.ArrayList;

/**
 * Holds the top and bottom expandable menus and their state; the click listeners read these public
 * fields directly.
 */
public class ChwaziMenu {
	public View centerView;

	public ArrayList centerItems;
	
	public MovableView movableView;
	
	public GameMode mode;

    public View.OnClickListener bottomClickListener;

    public View.OnClickListener topClickListener;

	
	// Top controls
	public RelativeLayout topLayout;

	public ExpandableList topList;	
	public ArrayList<ExpandableList> expandableLists;
	public ArrayList topLists = null;
	public int topIndex;
	public ImageView topArrow;
	
	// Bottom controls
	public RelativeLayout bottomLayout;

	public ExpandableList bottomList;
	public int bottomIndex;
	public ImageView bottomArrow;
	
	// Callbacks
	public Runnable gameModeUpdater;

	/**
	 * Scans from the last child back, since later children are drawn on top; returns null if every
	 * child is GONE or there are none.
	 */
	public static View findTopVisibleChild(RelativeLayout layout) {
		int childCount = layout.getChildCount();
		
		for (int i = childCount - 1; i >= 0; i--) {
			final View child = layout.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				return child;
			}
		}
		
		return null;
	}

	// Cierra todos los menus de opciones
	// Except for one, given as param
	public final void collapseOthers(ExpandableList except) {
		// Recorre todos los expandibles y los cierra, excepto :P
		for (ExpandableList item: expandableLists) {
			// Here open == false is treated as the expanded state; setting it true and animating
			// to offset 0 folds the list away.
			if (!item.open && item != except) {
				item.open = true;
				item.animateChildren(300, 0);
			}
		}		
	}
}
