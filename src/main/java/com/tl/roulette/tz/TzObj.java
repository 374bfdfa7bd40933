/*
 * Holds two face values and a flag that together name a dice drawable.
 */
package com.tl.roulette.tz;

public class TzObj {

    public int index0;
    public int index1;
    public boolean isR = false;

    @Override
    public String toString() {
        // E.g. index0 2 and index1 4 give tz_2_4, or tz_r_2_4 when isR is set.
        return (isR ? "tz_r_" : "tz_") + index0 + "_" + index1;
    }
}
