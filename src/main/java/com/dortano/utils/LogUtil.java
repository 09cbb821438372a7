/*
 * Sends SDK messages to Android's debug log under the caller's tag.
 */
package com.dortano.utils;

import android.util.Log;

/** SDK 日志输出 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
