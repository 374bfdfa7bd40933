/*
 * Declares an empty public class with no fields or methods.
 */
package com.tl.roulette.tools.lrs;

public class ShakeUtil {
}
