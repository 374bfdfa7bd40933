/*
 * Reads the screen size in onCreate and derives padding, app icon size and a ladder of text sizes
 * as fixed fractions of screen width, so subclasses can size views for the device. It also
 * supplies number formatters. On each resume it calls HelperManager's showCp before the superclass
 * resume runs.
 */
package com.tl.roulette.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.cc.common.help.HelperManager;

import java.text.DecimalFormat;

public class BaseActivity extends com.cc.common.ui.BaseActivity {
	protected Resources r;
	protected DisplayMetrics metrics;
	/**
	 * These stay 0 until onCreate has run, so a subclass must not read them earlier.
	 */
	public int screenW, screenH;
	protected float textSize32, textSize38, textSize40, textSize42,
			textSize45, textSize50, textSize55, textSize60, textSize65,
			textSize70, textSize80, textSize160;
	protected int pad;
	protected int appIconSize;
	/**
	 * Each pattern groups thousands and fixes the decimals, for example df2 formats 1234.5 as
	 * 1,234.50 with the default locale's separators.
	 */
	protected DecimalFormat df0 = new DecimalFormat("#,##0");
	protected DecimalFormat df1 = new DecimalFormat("#,##0.0");
	protected DecimalFormat df2 = new DecimalFormat("#,##0.00");
	protected DecimalFormat df7 = new DecimalFormat("#,##0.0000000");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		r = getResources();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenW = metrics.widthPixels;
		screenH = metrics.heightPixels;
		// On a 1080 px wide screen pad is 10 (10.8 truncated), appIconSize is 183 (183.6
		// truncated) and textSize40 is 43.2.
		pad = (int) (screenW * .01f);
		appIconSize = (int) (screenW * .17f);
		textSize160 = screenW * .16f;
		textSize80 = screenW * .08f;
		textSize70 = screenW * .07f;
		textSize65 = screenW * .065f;
		textSize60 = screenW * .06f;
		textSize55 = screenW * .055f;
		textSize50 = screenW * .05f;
		textSize45 = screenW * .045f;
		textSize42 = screenW * .042f;
		textSize40 = screenW * .04f;
		textSize38 = screenW * .038f;
		textSize32 = screenW * .032f;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		HelperManager.getInstance(this).showCp(this, true, true);
		super.onResume();
	}
}
