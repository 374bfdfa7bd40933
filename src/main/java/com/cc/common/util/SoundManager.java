/*
 * Runs sound work on one background thread: callers enqueue tasks and run handles them in order,
 * so the pool is used only inside run. Type 1 loads a resource, 2 plays a loaded one, 3 unloads
 * it, and 4 ends the loop, after which the map is cleared and the pool released. start() must be
 * called first.
 */
package com.cc.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint({"UseSparseArrays"})
public class SoundManager extends Thread {
    public final Context context;
    public final SoundPool soundPool;
    public volatile boolean stopped;
    // Maps resource id to SoundPool sample id; an entry exists only after a load task ran.
    public final HashMap<Integer, Integer> soundIds;
    // Unbounded, so put does not block in practice.
    public final LinkedBlockingQueue<SoundManagerTask> taskQueue =
            new LinkedBlockingQueue<>();

    public static class SoundManagerTask {
        public final int loop;
        public final float volume;
        public final int soundId;
        public final int type;


        public SoundManagerTask(int soundId, float volume, int type) {
            this.soundId = soundId;
            this.volume = volume;
            // Zero loops means the sound plays once.
            this.loop = 0;
            this.type = type;
        }
    }

    public SoundManager(Context context) {
        // Up to three streams on the music stream.
        this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        this.context = context.getApplicationContext();
        this.soundIds = new HashMap<Integer, Integer>();
    }

    public final void loadSound(int soundId) {
        try {
            // Queued even before start(), to be handled once the thread runs; a load of an
            // already-mapped id is skipped.
            this.taskQueue.put(new SoundManagerTask(soundId, 0.0f, 1));
        } catch (InterruptedException e) {
        }
    }

    public final void requestStop() {
        try {
            // Tasks still queued behind this one are never handled.
            this.taskQueue.put(new SoundManagerTask(0, 0.0f, 4));
        } catch (InterruptedException e) {
        }
    }


    public final void playSound(int soundId) {
        // Unlike loads, plays requested while the thread is not alive are dropped.
        if (isAlive()) {
            try {
                this.taskQueue.put(new SoundManagerTask(soundId, 1f, 2));
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (!this.stopped) {
                // Blocks until a task arrives.
                SoundManagerTask soundManagerTask = this.taskQueue.take();
                if (soundManagerTask.type == 4) {
                    this.stopped = true;
                    break;
                }
                Integer poolId;
                synchronized (this.soundIds) {
                    poolId = this.soundIds.get(soundManagerTask.soundId);
                }
                if (soundManagerTask.type == 1) {
                    if (poolId == null) {
                        // SoundPool loads asynchronously, so a play soon after may find the id
                        // before the sample is ready.
                        int load = this.soundPool.load(this.context, soundManagerTask.soundId, 1);
                        synchronized (this.soundIds) {
                            this.soundIds.put(soundManagerTask.soundId, load);
                        }
                    }
                } else if (soundManagerTask.type == 2) {
                    if (poolId != null) {
                        // Same volume on both channels, priority 0, normal rate; an unknown id is
                        // silently ignored.
                        this.soundPool.play(poolId, soundManagerTask.volume, soundManagerTask.volume,
                                0, soundManagerTask.loop, 1.0f);
                    }
                } else if (soundManagerTask.type == 3 && poolId != null) {
                    this.soundPool.unload(poolId);
                    synchronized (this.soundIds) {
                        this.soundIds.remove(Integer.valueOf(soundManagerTask.soundId));
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop but still falls through to the cleanup below.
            e.printStackTrace();
        }
        if (this.soundIds != null) {
            synchronized (this.soundIds) {
                this.soundIds.clear();
            }
        }
        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }
}
