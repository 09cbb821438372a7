// Stand-in for the glucose SDK's xUtils copy (com.lidroid.sn): HttpUtils sends a request with HttpURLConnection
// on a worker thread to the URL the caller gives and reports the answer to the callback on the main thread.
package com.lidroid.sn;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.sn.exception.HttpException;
import com.lidroid.sn.http.RequestParams;
import com.lidroid.sn.http.ResponseInfo;
import com.lidroid.sn.http.callback.RequestCallBack;
import com.lidroid.sn.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
     * request, and it makes none of the start or progress callbacks that xUtils makes.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets no connect or read timeout, unlike xUtils, whose HttpUtils applies a
                    // default of its own.
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod(method.name());
                    for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                        c.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (params.getBodyEntity() != null) {
                        c.setDoOutput(true);
                        try (OutputStream out = c.getOutputStream()) {
                            params.getBodyEntity().writeTo(out);
                        }
                    }
                    final int code = c.getResponseCode();
                    final String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
                    c.disconnect();
                    if (code < 300) {
                        post(new Runnable() {
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<>(body));
                            }
                        });
                    } else {
                        post(new Runnable() {
                            public void run() {
                                callBack.onFailure(new HttpException("HTTP " + code), body);
                            }
                        });
                    }
                } catch (final Exception e) {
                    post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
