package com.tl.roulette.roulette2;

/**
 * Plain holder pairing an item key with its string value.
 */
public class Option
{
    // The value of the item
    public String value;

    // The key of the item
    public String key;

}
