/*
 * Keeps the bottom bar in step with swipes. Each selected page selects the tab with the same
 * index, then calls the activity's eventTouch hook.
 */
package com.tl.roulette;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {


    private final BaseMainlaunchActivity activity;

    PageChangeListener(BaseMainlaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // With true, the bar also notifies its tab listener, which is the activity.
        activity.bottomNavBar.selectTab(pos, true);
        // eventTouch receives null here, so an override must not use its view.
        activity.eventTouch(null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
