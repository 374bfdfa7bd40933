package com.tl.roulette.finger;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cc.common.util.DensityUtil;
import com.tl.roulette.R;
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
	 * Top list: how many winners or groups (1 to 5); bottom list: fingers or groups mode. Each
	 * list shows its chosen option in front and spreads out when tapped.
	 */
	public void init(Activity activity, View menuView) {
		movableView = new MovableView();
		movableView.view = menuView;

		topLayout = menuView.findViewById(R.id.menu_top);
		bottomLayout = menuView.findViewById(R.id.menu_bottom);
		topArrow = menuView.findViewById(R.id.menu_top_arrow);
		bottomArrow = menuView.findViewById(R.id.menu_bottom_arrow);

		int padding = DensityUtil.dip2px(activity, 56);
		topList = new ExpandableList(topLayout, padding);
		bottomList = new ExpandableList(bottomLayout, padding);
		expandableLists = new ArrayList<ExpandableList>();
		expandableLists.add(topList);
		expandableLists.add(bottomList);

		topClickListener = new ChwaziMenuTopClickListener(this);
		bottomClickListener = new ChwaziMenuBottomClickListener(this);
		for (View child : topList.children) {
			child.setOnClickListener(topClickListener);
		}
		for (View child : bottomList.children) {
			child.setOnClickListener(bottomClickListener);
		}

		// The game starts with one winner in fingers mode: the first option of each list.
		topLayout.bringChildToFront(topList.children.get(0));
		bottomLayout.bringChildToFront(bottomList.children.get(0));
	}

	public void appear() {
		movableView.view.setVisibility(View.VISIBLE);
	}

	public void disapear() {
		movableView.view.setVisibility(View.GONE);
	}

	/**
	 * Builds the mode chosen in front of the bottom list, with the count chosen in the top one.
	 */
	public GameMode updateGameMode(ChwaziGame game) {
		topIndex = topList.children.indexOf(findTopVisibleChild(topLayout));
		bottomIndex = bottomList.children.indexOf(findTopVisibleChild(bottomLayout));

		mode = bottomIndex == 1 ? new ModeGroups(game) : new ModeFingers(game);
		mode.optionCount = topIndex + 1;
		return mode;
	}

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
