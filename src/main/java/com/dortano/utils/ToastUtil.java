/*
 * Keeps at most one toast showing: each show cancels the last one, and the static toast is only
 * touched inside runnables posted to the main thread.
 */
package com.dortano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 单个提示框，可在任意线程调用，显示在主线程 */
public class ToastUtil {
    private static Toast toast;

    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // The application context is used, so the toast does not hold on to the caller's
                // context.
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void cancel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }
}
