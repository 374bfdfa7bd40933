package com.tl.roulette;

/**
 * Main screen: wheel, tools and settings tabs.
 */
public class MainlaunchActivity extends BaseMainlaunchActivity {
}
