// Stand-in for com.bridarix.util.WXPayUtil, the app's wrapper of the WeChat pay SDK (SDK not served). No
// payment is made: every pay answers -2 (user cancelled) on the main thread. Only test code in this package
// may set `paid`, to get 0 (paid) instead.
package com.bridarix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WXPayUtil {
    static boolean paid;

    public interface WXPayListener {
        void result(int respCode, String errStr);
    }

    public static void pay(Context context, String payInfo, final WXPayListener listener) {
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok)
                listener.result(0, "");
            else
                listener.result(-2, "用户取消");
        });
    }
}
