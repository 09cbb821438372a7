// Stand-in for com.bridarix.util.WXPayUtil, the app's wrapper of the WeChat pay SDK (SDK not served). No
// payment is made: every pay answers -2 (user cancelled) on the main thread. Only test code in this package
// may set `paid`, to get 0 (paid) instead; then, as WeChat's server would, it first tells the back-end's
// notify_url (given in the pay info) that the prepayid is paid.
package com.bridarix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class WXPayUtil {
    static boolean paid;

    public interface WXPayListener {
        void result(int respCode, String errStr);
    }

    public static void pay(Context context, String payInfo, final WXPayListener listener) {
        final boolean ok = paid;
        new Thread(() -> {
            if (ok) {
                try {
                    JSONObject jo = new JSONObject(payInfo);
                    notifyPaid(jo.optString("notify_url"), jo.optString("prepayid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok)
                    listener.result(0, "");
                else
                    listener.result(-2, "用户取消");
            });
        }).start();
    }

    /** The pay provider's notice to the back-end: POST {"payId": payId} to url (none when url is empty). */
    static void notifyPaid(String url, String payId) throws Exception {
        if (url == null || url.isEmpty()) return;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(new JSONObject().put("payId", payId).toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }
}
