// Stand-in for com.bridarix.util.AliPayUtil, the app's wrapper of the Alipay SDK (SDK not served). No
// payment is made: every pay answers "6001" (user cancelled) on the main thread. Only test code in this
// package may set `paid`, to get "9000" (paid) instead; then, as Alipay's server would, it first tells the
// back-end's notify_url (given in the order text) that the out_trade_no is paid.
package com.bridarix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliPayUtil {
    static boolean paid;

    public interface AlipayListener {
        void result(String resultStatus, String resultInfo);
    }

    public static void pay(Context context, String payInfo, final AlipayListener listener) {
        final boolean ok = paid;
        new Thread(() -> {
            if (ok) {
                String url = "", payId = "";
                for (String kv : payInfo.split("&")) {
                    if (kv.startsWith("notify_url=")) url = kv.substring(11);
                    if (kv.startsWith("out_trade_no=")) payId = kv.substring(13);
                }
                try {
                    WXPayUtil.notifyPaid(url, payId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok)
                    listener.result("9000", "支付成功");
                else
                    listener.result("6001", "用户中途取消");
            });
        }).start();
    }
}
