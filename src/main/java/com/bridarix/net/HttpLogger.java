/*
 * Sends the text from OkHttp's logging interceptor to Android's debug log under the tag "OkHttp".
 */
package com.bridarix.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @ClassName: HttpLogger
 * @Description: HTTP日志
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("OkHttp", message);
    }
}
