/*
 * Checks RandUtils.generateNumbers, given min, max, count, a no-duplicates flag and the excluded
 * values, over 200 random rounds, asserting only what must hold for any draw.
 */
package com.tl.roulette.random.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RandUtilsTest {

    @Test
    public void numbersStayInRangeSkipExclusionsAndRepeatOnlyWhenAllowed() {
        // Many rounds give a rare wrong draw many chances to show up.
        for (int round = 0; round < 200; round++) {
            // no duplicates: five numbers out of the five left in 1..7 are those five
            ArrayList<Integer> distinct = RandUtils.generateNumbers(1, 7, 5, true, new ArrayList<>(Arrays.asList(3, 5)));
            Collections.sort(distinct);
            assertEquals(Arrays.asList(1, 2, 4, 6, 7), distinct);

            // duplicates allowed: more numbers than values
            ArrayList<Integer> any = RandUtils.generateNumbers(-2, 2, 6, false, new ArrayList<>(Arrays.asList(0)));
            assertEquals(6, any.size());
            for (int n : any) {
                assertTrue(n >= -2 && n <= 2);
            }
            assertFalse(any.contains(0));
        }
        // Excluding 0..10 from 0..11 leaves only 11, so a single distinct draw must return it.
        assertEquals(Arrays.asList(11), RandUtils.generateNumbers(0, 11, 1, true,
                new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10))));
    }
}
