package com.tl.roulette.random.weight;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Holds the item list, a SecureRandom source and the summed weight of all items.
 */
public class WeightedRandom
{
    // The list of items
    public ArrayList options;

    // The random number generator
    public SecureRandom random;

    // The total weight of all the items
    public int total;

}
