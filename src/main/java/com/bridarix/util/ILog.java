/*
 * Thin wrappers over android.util.Log that turn null messages into "null", plus eLong, which
 * splits long text across several error entries.
 */
package com.bridarix.util;

import android.util.Log;

/**
 * 日志工具
 */
public class ILog {
    private static final String TAG = "ILog";
    /**
     * Chunk length in chars, kept below the per-entry logcat limit.
     */
    private static final int CHUNK = 3000;

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void y(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** 超长日志分段输出（logcat 单条约 4k 上限） */
    public static void eLong(String tag, String msg) {
        String s = String.valueOf(msg);
        // Example: a 7000-char message logs three entries of 3000, 3000 and 1000 chars.
        for (int i = 0; i < s.length(); i += CHUNK) {
            Log.e(tag, s.substring(i, Math.min(s.length(), i + CHUNK)));
        }
        // Empty text skips the loop, so a single empty entry is written to keep the call visible.
        if (s.isEmpty()) {
            Log.e(tag, s);
        }
    }
}
