package com.tl.roulette.fragment;

/**
 * The wheel tab.
 */
public class Fragment1 extends BaseFragment1 {
}
