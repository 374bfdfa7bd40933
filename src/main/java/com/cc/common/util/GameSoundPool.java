package com.cc.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sound effects loaded from raw resources and played by a caller's key.
 */
public class GameSoundPool {
    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public GameSoundPool(Context context) {
        this.context = context.getApplicationContext();
        // At most 4 sounds play at once. Loading is asynchronous, so a play right after loadSfx
        // may be silent.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    public void loadSfx(int rawRes, int key) {
        // Reusing a key replaces its sound id.
        soundIds.put(key, soundPool.load(context, rawRes, 1));
    }

    /**
     * loop: 0 plays once, -1 repeats until stopped.
     */
    public void play(int key, int loop) {
        // SparseIntArray gives 0 for an unknown key, so unknown keys play nothing.
        int soundId = soundIds.get(key);
        if (soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, loop, 1f);
        }
    }

    public void release() {
        soundPool.release();
    }
}
