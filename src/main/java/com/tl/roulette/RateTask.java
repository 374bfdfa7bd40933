/*
 * Runnable that shows the rating prompt through the RateUtils it was built with; the main activity
 * posts it with a delay.
 */
package com.tl.roulette;

import com.cc.common.util.RateUtils;

class RateTask implements Runnable {


    private final RateUtils rateUtils;

    RateTask(RateUtils rateUtils) {
        this.rateUtils = rateUtils;
    }

    @Override
    public void run() {
        rateUtils.showRate();
    }
}
