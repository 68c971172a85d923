/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native call framework's dispatcher, the thread that runs the engine's work and
 * delivers its events. Here the app's main looper is that thread: startAsThread() starts delivery
 * there, and everything the engine posts runs there in order (after its delay), so observers may
 * call main-thread-only code. Work posted before the start waits for it.
 */
public final class JcfDispatcher {
    private static Handler sHandler;
    private static final List<Runnable> sWaiting = new ArrayList<>();

    private JcfDispatcher() {
    }

    /**
     * Starts delivering on the main looper. Calling it again does nothing more.
     */
    public static synchronized void startAsThread() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        for (Runnable r : sWaiting) {
            sHandler.post(r);
        }
        sWaiting.clear();
    }

    /**
     * Runs the work on the dispatcher after the delay; work with the same delay runs in the order
     * posted.
     */
    static synchronized void post(final Runnable work, final long delayMillis) {
        if (sHandler == null) {
            sWaiting.add(new Runnable() {
                @Override
                public void run() {
                    post(work, delayMillis);
                }
            });
        } else {
            sHandler.postDelayed(work, delayMillis);
        }
    }

    /**
     * Drops the work if it has not run yet.
     */
    static synchronized void cancel(Runnable work) {
        if (sHandler != null) {
            sHandler.removeCallbacks(work);
        }
    }
}
