package com.tl.roulette.random.weight;

/**
 * Plain holder pairing an item index with its integer weight.
 */
public class Option
{
    // The index of the item
    public int index;

    // The weight of the item
    public int weight;

}
