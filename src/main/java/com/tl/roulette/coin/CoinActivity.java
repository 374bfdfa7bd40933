/*
 * Shows a coin toss screen where lifting a finger on the touch view calls toss. toss builds a 2000
 * ms spin on TossImageView with a random result and adds a rise and a fall translation. It then
 * plays the toss sound that onCreate loaded into the sound pool, so onCreate must run before any
 * toss.
 */
package com.tl.roulette.coin;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.cc.common.util.DensityUtil;
import com.cc.common.util.GameSoundPool;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.Random;

/**
 * 抛硬币
 * 
 */
public class CoinActivity extends BaseUpActivity implements View.OnClickListener {
	private TossImageView tossImageView;
	private View touch_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin);
		getSupportActionBar().hide();
		tossImageView = findViewById(R.id.tiv);
		touch_view = findViewById(R.id.touch_view);
		touch_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for DOWN makes the view receive the later MOVE and UP events.
				// Only UP starts a toss, so a drag still tosses when the finger lifts.
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					return true;
				} else if (action == MotionEvent.ACTION_UP) {
					toss();
					return true;
				} else if (action == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.iv_topbar_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		mGameSoundPool = new GameSoundPool(this);
		mGameSoundPool.loadSfx(R.raw.coin_toss_2sec,
				R.id.raw_sound_coin_toss);
	}

	private void toss() {
		// This is called before the two addOtherAnimation calls, so each toss sets up its
		// translations afresh.
		tossImageView.cleareOtherAnimation();
		// 200 dp in pixels, for example 600 px on a density-3 screen.
		int aniHeight = DensityUtil.dip2px(CoinActivity.this, 200);
		// Set the translateAnimation between the start position and the end
		// position.
		TranslateAnimation translateAnimationUp = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -aniHeight);
		translateAnimationUp.setDuration(1000);

		TranslateAnimation translateAnimationDown = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, aniHeight);
		translateAnimationDown.setDuration(1000);
		// The rise runs from 0 to 1000 ms. The fall, delayed by this offset, runs from 1000 to
		// 2000 ms, matching the 2000 ms spin set below.
		translateAnimationDown.setStartOffset(1000);

		// The spin turns about the x axis only, over 40 circles. nextInt(2) gives 0 or 1, and 0
		// maps to result 1 and 1 to -1, each with even chance.
		tossImageView.setInterpolator(new DecelerateInterpolator())
				.setDuration(2000).setCircleCount(40).setXAxisDirection(1)
				.setYAxisDirection(0).setZAxisDirection(0).setResult(new Random().nextInt(2) == 0 ? 1 : -1);
		tossImageView.addOtherAnimation(translateAnimationUp);
		tossImageView.addOtherAnimation(translateAnimationDown);
		tossImageView.startToss();
		// Plays the coin_toss_2sec clip registered under R.id.raw_sound_coin_toss in onCreate.
		mGameSoundPool.play(R.id.raw_sound_coin_toss, 0);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
