package com.cc.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one shared handler.
 */
public class TaskExecutor {
    public static Handler handler;

    /**
     * Creates the handler lazily. runTaskOnUiThread calls this itself, so calling it first is
     * optional.
     */
    public static void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void runTaskOnUiThread(Runnable task) {
        init();
        // post queues the task even when the caller is already on the main thread.
        handler.post(task);
    }
}
