/*
 * Minimal background-task base: execute runs doInBackground on a fresh thread and posts its result
 * to onPostExecute on the main thread. Each call starts a new thread, and there is no progress
 * reporting or cancellation.
 */
package com.bridarix.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 简单异步任务：doInBackground 在新线程执行，onPostExecute 回到主线程
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        // Bound to the main looper rather than the caller's, so execute may be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Result result = doInBackground(params);
            main.post(() -> onPostExecute(result));
        }).start();
    }
}
