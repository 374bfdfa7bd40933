package com.tl.roulette.finger;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Static holder for the sound pool; soundPool, audioManager and soundId must be assigned before
 * any method here is called.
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
	public static int streamId, soundId;
	public static long lastPlayTime = 0;
	public static int sampleIndex = 0;
	
	public static void playSound() {
		long now = System.currentTimeMillis();
		// Drops calls that come less than 60 ms after the last one played.
		if (now - lastPlayTime < 60) {
			return;
		}
		lastPlayTime = now;
		
		float volume = getVolume();
		soundPool.play(soundId, volume, volume, 7, 0, 1f);
	}
	
	public static float getVolume() {
		float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction of the music stream's maximum, from 0 to 1.
		return curVolume / maxVolume;
	}
}
