/*
 * Gives a service the same scheduling helpers as the activity base: a main-looper handler for UI
 * work and a worker-thread handler made in onCreate and shut down in onDestroy. Tasks run inline
 * when the caller is already on the target thread and there is no delay.
 */
package com.selvovel.glass3.framework.core;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class BaseService extends Service {
    private final static String TAG = BaseService.class.getSimpleName();

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private final Thread mUiThread = mUIHandler.getLooper().getThread();

    private Handler mWorkerHandler;
    private long mWorkerThreadID = -1;

    @Override
    public void onCreate() {

        super.onCreate();

        if (mWorkerHandler == null) {
            mWorkerHandler = HandlerThreadHandler.createHandler(TAG);
            mWorkerThreadID = mWorkerHandler.getLooper().getThread().getId();
        }
    }

    /**
     * Quitting the looper ends the worker thread, and clearing the field under the lock makes
     * later queueEvent calls drop their tasks.
     */
    @Override
    public synchronized void onDestroy() {

        if (mWorkerHandler != null) {
            try {
                mWorkerHandler.getLooper().quit();
            } catch (final Exception e) {
            }
            mWorkerHandler = null;
        }
        super.onDestroy();
    }

    public final void runOnUiThread(final Runnable task, final long delayMillis) {

        if (task != null) {
            mUIHandler.removeCallbacks(task);
            // Posting from another thread, or with a positive delay, goes through the main
            // handler; zero delay on the main thread runs the task immediately.
            if ((delayMillis > 0) || (Thread.currentThread() != mUiThread)) {
                mUIHandler.postDelayed(task, delayMillis);
            } else {
                try {
                    task.run();
                } catch (final Exception e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    public final void removeFromUiThread(final Runnable task) {

        if (task != null) {
            mUIHandler.removeCallbacks(task);
        }
    }

    /**
     * Removing before posting means repeated calls with the same Runnable leave one pending run.
     * For example, three calls with a 100 ms delay give one run 100 ms after the last call.
     */
    protected final synchronized void queueEvent(final Runnable task,
                                                 final long delayMillis) {

        if ((task != null) && (mWorkerHandler != null)) {
            try {
                mWorkerHandler.removeCallbacks(task);
                if (delayMillis > 0) {
                    mWorkerHandler.postDelayed(task, delayMillis);
                } else if (mWorkerThreadID == Thread.currentThread().getId()) {
                    task.run();
                } else {
                    mWorkerHandler.post(task);
                }
            } catch (final Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    protected final synchronized void removeEvent(final Runnable task) {

        if (task != null) {
            try {
                mWorkerHandler.removeCallbacks(task);
            } catch (final Exception e) {
            }
        }
    }

}
