/*
 * Gives activities two places to run work. One is the main thread, through a main-looper handler.
 * The other is a private worker thread, whose handler is made in onCreate and whose looper is quit
 * in onDestroy. Both schedulers drop any pending copy of a task before posting it, and they run it
 * inline when the caller is already on the target thread and there is no delay. Toasts go through
 * the UI path, and only one pending toast task and one shown toast are tracked at a time.
 */
package com.selvovel.glass3.framework.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class BaseActivity extends Activity {
    private final static String TAG = BaseActivity.class.getSimpleName();

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Thread of the main looper, compared with the calling thread to decide whether a task may run
     * inline.
     */
    private final Thread mUiThread = mUIHandler.getLooper().getThread();

    private Handler mWorkerHandler;
    /**
     * Stays -1 until onCreate records the worker thread id, which queueEvent compares with the
     * calling thread.
     */
    private long mWorkerThreadID = -1;

    private Toast mToast;
    private ShowToastTask mShowToastTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mWorkerHandler == null) {
            mWorkerHandler = HandlerThreadHandler.createHandler(TAG);
            mWorkerThreadID = mWorkerHandler.getLooper().getThread().getId();
        }
    }

    @Override
    protected void onPause() {
        // Runs before the activity leaves the foreground, so a pending or shown toast does not
        // outlive it.
        clearToast();
        super.onPause();
    }

    @Override
    protected synchronized void onDestroy() {

        if (mWorkerHandler != null) {
            try {
                mWorkerHandler.getLooper().quit();
            } catch (Exception ignored) {
            }
            mWorkerHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Removing the task first keeps at most one pending copy of it. A zero or negative delay on
     * the main thread runs it at once, and only that inline run has its exceptions caught and
     * logged.
     */
    public final void runOnUiThread(Runnable task, long delayMillis) {
        if (task != null) {
            mUIHandler.removeCallbacks(task);
            if ((delayMillis > 0) || (Thread.currentThread() != mUiThread)) {
                mUIHandler.postDelayed(task, delayMillis);
            } else {
                try {
                    task.run();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    public final void removeFromUiThread(Runnable task) {
        if (task != null) {
            mUIHandler.removeCallbacks(task);
        }
    }

    /**
     * Synchronized with onDestroy, so once onDestroy has cleared the worker handler, later tasks
     * are dropped without being run.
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
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Replaces any toast task still waiting for the main thread, so only the latest request is
     * shown.
     */
    protected void showToast(final int msg_id, final Object... args) {
        removeFromUiThread(mShowToastTask);
        mShowToastTask = new ShowToastTask(msg_id, args);
        runOnUiThread(mShowToastTask, 0);
    }

    protected void clearToast() {
        removeFromUiThread(mShowToastTask);
        mShowToastTask = null;
        try {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        } catch (Exception e) {
        }
    }

    private final class ShowToastTask implements Runnable {
        final int msg;
        final Object[] args;

        private ShowToastTask(final int msg, final Object... args) {
            this.msg = msg;
            this.args = args;
        }

        @Override
        public void run() {
            try {
                // The previous toast is cancelled so the new one replaces it rather than following
                // it.
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
                // A varargs call with no extra arguments passes an empty array, not null, so this
                // formatted path is taken unless null is passed explicitly.
                if (args != null) {
                    String format = getString(msg, args);
                    mToast = Toast.makeText(BaseActivity.this, format,
                            Toast.LENGTH_SHORT);
                } else {
                    mToast = Toast.makeText(BaseActivity.this, msg,
                            Toast.LENGTH_SHORT);
                }
                mToast.show();
            } catch (Exception ignored) {
            }
        }
    }
}
