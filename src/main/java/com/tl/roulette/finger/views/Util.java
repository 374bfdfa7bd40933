/*
 * An empty class that declares no fields or methods.
 */
package com.tl.roulette.finger.views;

public class Util {
}
