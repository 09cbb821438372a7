package com.selbetor.jl.jlyf.view.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.MainActivityTest;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HomeRoutes;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** As ActivitySwitcher.gotoWebActivity starts it. */
    private static WebActivity open(String title, String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        return AppRunner.launch(WebActivity.class, i.putExtra("title", title).putExtra("url", url));
    }

    @After
    public void tearDown() {
        Server.tokenSeconds = 7200;
    }

    /** The page's getToken runs off the main thread (the WebView's JS thread) and waits for the login. */
    private static String renew(WebActivity js) {
        String[] got = new String[1];
        Thread t = new Thread(() -> got[0] = js.getToken());
        t.start();
        assertTrue(AppRunner.waitUntil(() -> !t.isAlive(), 5000));
        return got[0];
    }

    @Test
    public void articlePageShowsTitleAndLoads() throws Exception {
        MainActivityTest.loggedIn("13900000001");
        String id = HomeRoutes.publish(AppRunner.server(), "孕期睡姿", "左侧卧位有利于胎盘供血。", 20, 40, false, 0xFF90CAF9).get("id").getAsString();
        String url = Constant.HOST + "page/information/article/article.html?id=" + id;
        WebActivity w = open("孕期睡姿", url);
        assertTrue(AppRunner.texts(w.getWindow().getDecorView()).contains("孕期睡姿"));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        // the stand-in serves the page the WebView would load
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>孕期睡姿</title>"));
        }
    }

    @Test
    public void jsBridgeOnServicePage() throws Exception {
        MainActivityTest.loggedIn("13900000002");
        WebActivity w = open(null, Constant.HOST + "page/oprt/index.html#/myorder");
        assertEquals(View.GONE, w.findViewById(R.id.title).getVisibility());
        WebActivity js = (WebActivity) shadowOf((WebView) w.findViewById(R.id.webview)).getJavascriptInterface("jsCallApp");
        assertEquals(45, js.getPxValue());
        String token = WYSp.getString("sp.token", "");
        assertEquals(token, js.getToken());

        // an expiring token is renewed by a fresh login before the page gets it, each time: a
        // 300 s token is within getToken's 10-minute margin, so the second call renews again
        Server.tokenSeconds = 300;
        WYSp.putLong("sp.expire", 0L);
        String first = renew(js);
        assertNotEquals(token, first);
        // the account keeps its jti: a login a second later gets a token of its own (later iat)
        Thread.sleep(1100);
        String second = renew(js);
        assertNotEquals(first, second);
        assertEquals(WYSp.getString("sp.token", ""), second);

        js.goTo("history");
        Intent h = AppRunner.nextStarted(1000);
        assertEquals(TaixinDataActivity.class.getName(), h.getComponent().getClassName());
        assertEquals(4, h.getIntExtra("type", 0));
        js.goTo("home");
        assertTrue(w.isFinishing());
    }
}
