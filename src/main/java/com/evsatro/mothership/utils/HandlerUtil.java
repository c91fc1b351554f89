package com.evsatro.mothership.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for posting work to the UI thread.
 */
public class HandlerUtil {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when already on the main thread, otherwise posts it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeRunable(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
