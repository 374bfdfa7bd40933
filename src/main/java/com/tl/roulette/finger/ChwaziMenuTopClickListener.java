/*
 * Handles taps on the top menu options the same way as the bottom listener. It toggles topList and
 * folds the other list, and runs gameModeUpdater when bottomList.open is true.
 */
package com.tl.roulette.finger;

import android.util.Log;
import android.view.View;

class ChwaziMenuTopClickListener implements View.OnClickListener {
    public final ChwaziMenu menu;

    public ChwaziMenuTopClickListener(ChwaziMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        if(menu.movableView.moving == true) return;

        // Bringing the tapped option to front first makes it the child that findTopVisibleChild
        // returns when the mode is rebuilt.
        menu.topLayout.bringChildToFront(v);
        menu.collapseOthers(menu.topList);

        if (menu.topList.open) {
            menu.topList.open = false;
            menu.topList.animateChildren(200, menu.topList.padding);
        } else {
            menu.topList.open = true;
            menu.topList.animateChildren(200, 0);
        }

        if(menu.bottomList.open == true) {
            Log.i(null, "Updating Game Mode");
            if (menu.gameModeUpdater != null) menu.gameModeUpdater.run();
        }

    }
}
