/*
 * Holds the dice count, which the dice screen saves as JSON.
 */
package com.tl.roulette.tz;

public class TzSetting {

    //筛子数量
    public int tzCount = 0;

}
