package com.tl.roulette.finger;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.tl.roulette.R;

/**
 * Static holder for the sound pool; loadSounds assigns soundPool, audioManager and the ids and
 * must run before the other methods.
 */
public class SoundEffectHelper {
	public static SoundPool soundPool;
	public static final int[] soundResIds = {
		R.raw.s01,
		R.raw.s02, 
		R.raw.s03,
		R.raw.s04
	};
	
	public static int[] soundIds;
	
	public static AudioManager audioManager;
	public static int buildUpSoundId, clickSoundId;
	public static long lastPlayTime = 0;
	public static int pickSoundId = 0;
	
	/**
	 * Loads the four raws into a new pool: each plays for a finger put down, the first also for a
	 * finger lifted, the second for the build-up and the third for the pick.
	 */
	public static void loadSounds(Context context) {
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		soundIds = new int[soundResIds.length];
		for (int i = 0; i < soundResIds.length; i++) {
			soundIds[i] = soundPool.load(context, soundResIds[i], 1);
		}
		clickSoundId = soundIds[0];
		buildUpSoundId = soundIds[1];
		pickSoundId = soundIds[2];
	}
	
	public static void playSound() {
		long now = System.currentTimeMillis();
		// Drops calls that come less than 60 ms after the last one played.
		if (now - lastPlayTime < 60) {
			return;
		}
		lastPlayTime = now;
		
		float volume = getVolume();
		soundPool.play(clickSoundId, volume, volume, 7, 0, 1f);
	}
	
	public static float getVolume() {
		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction of the music stream's maximum, from 0 to 1.
		return curVolume / maxVolume;
	}
}
