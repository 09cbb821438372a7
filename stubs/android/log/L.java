// Stand-in for the video-call SDK's logger android.log.L (SDK not served): writes to android.util.Log,
// under the tag "L" when no tag is given.
package android.log;

import android.util.Log;

public final class L {
    private static final String TAG = "L";

    private L() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
