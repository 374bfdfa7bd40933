/*
 * Handles taps on the bottom menu options. Taps are ignored while the menu is being moved. A tap
 * brings the option to front, folds the other list and toggles this one, running gameModeUpdater
 * when this list ends with open true.
 */
package com.tl.roulette.finger;

import android.util.Log;
import android.view.View;

class ChwaziMenuBottomClickListener implements View.OnClickListener {
    public final ChwaziMenu menu;

    public ChwaziMenuBottomClickListener(ChwaziMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        if(menu.movableView.moving == true) return;

        menu.bottomLayout.bringChildToFront(v);
        // Passing bottomList keeps this list out of the fold, so its own toggle below decides its
        // state.
        menu.collapseOthers(menu.bottomList);

        if (menu.bottomList.open) {
            menu.bottomList.open = false;
            menu.bottomList.animateChildren(200, menu.bottomList.padding);
        } else {
            menu.bottomList.open = true;
            menu.bottomList.animateChildren(200, 0);
        }

        // Setting open to true pairs with a zero offset, as in collapseOthers, so the updater runs
        // when the list folds back.
        if(menu.bottomList.open == true) {
            Log.i(null, "Updating Game Mode");
            if (menu.gameModeUpdater != null) menu.gameModeUpdater.run();
        }

    }
}
