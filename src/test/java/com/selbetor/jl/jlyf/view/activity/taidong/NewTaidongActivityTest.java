/*
 * Runs the fetal movement counter on Robolectric's paused main looper, advancing virtual minutes
 * so the hour-long session and its 5-minute tap window pass instantly. countAnHour is shared by
 * three tests. In the first, a normal save uploads to the stub server and shows up in the record
 * list and the health hub. In the second, the save collides with an earlier session in the same
 * day part and must be confirmed as a replacement. In the third, the save is refused because a
 * fake network clock disagrees with the phone.
 */
package com.selbetor.jl.jlyf.view.activity.taidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.ReportFixture;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.Taidong;
import com.selbetor.jl.jlyf.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import server.Account;

/** One hour of fetal movement counting: one count per 5 minutes, clock check, duplicate day part, upload, history, the hub's row. */
@RunWith(RobolectricTestRunner.class)
public class NewTaidongActivityTest {

    private static void minutes(int m) {
        // idleFor moves the main looper's clock forward and runs every task due in that span, so
        // the activity's delayed timers fire as if m minutes had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(m));
    }

    private static String count(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_td_times)).getText().toString();
    }

    /** A network clock an hour ahead of the phone: answers any request with that Date header. */
    private static String clockAnHourAhead() throws Exception {
        // Port 0 takes any free local port, and the backlog of 1 matches the single connection
        // accepted below.
        ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try (ServerSocket s = ss; Socket c = s.accept()) {
                // The request is read once and discarded, because the reply does not depend on it.
                c.getInputStream().read(new byte[4096]);
                // RFC 1123 is the HTTP Date format, and adding one hour puts this clock 60 minutes
                // ahead of the device.
                String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(1));
                c.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
            } catch (Exception ignored) {
            }
        });
        // As a daemon, a thread still waiting in accept does not keep the test JVM running.
        t.setDaemon(true);
        t.start();
        // The returned string has the form of Constant.HOST, so assigning it sends the app's
        // requests to this socket.
        return "http://127.0.0.1:" + ss.getLocalPort() + "/api/";
    }

    /** Starts, taps at 0, 1 and 6 minutes, lets the hour run out and saves. */
    private static NewTaidongActivity countAnHour() {
        NewTaidongActivity a = AppRunner.launch(NewTaidongActivity.class);
        AppRunner.click(a, R.id.btn_check);
        AppRunner.click(a, R.id.fl_td);
        minutes(1);
        AppRunner.click(a, R.id.fl_td);
        // The second tap comes one minute after the first, inside the 5-minute window, so it is
        // refused with a toast and the count stays 1.
        assertEquals("5分钟内的都只算一次哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count(a));
        // This tap comes 6 minutes after the first, so it counts.
        minutes(5);
        AppRunner.click(a, R.id.fl_td);
        assertEquals("2", count(a));
        // 1 + 5 + 55 = 61 minutes is past the hour, so the button has switched to the save label.
        minutes(55);
        assertEquals("保存", ((TextView) a.findViewById(R.id.btn_check)).getText().toString());
        AppRunner.click(a, R.id.btn_check);
        return a;
    }

    @Test
    public void countsOncePer5MinutesUploadsAndLists() {
        Account u = ReportFixture.login("13900000061");
        countAnHour();
        Intent next = AppRunner.nextStarted(8000);
        assertEquals(TaidongRecordActivity.class.getName(), next.getComponent().getClassName());
        JsonObject saved = u.list("movements").get(0);
        // A count of 2 and two comma-separated tap times show that the refused tap was not stored.
        assertEquals(2, saved.get("fmoveTimes").getAsInt());
        assertEquals(2, saved.get("tdTdsj").getAsString().split(",").length);

        Activity record = AppRunner.open(next);
        ListView lv = record.findViewById(R.id.lv_td);
        assertTrue(AppRunner.waitUntil(() -> lv.getAdapter() != null, 5000));
        // getView(0) builds the first week row straight from the adapter, with no layout pass.
        View week = lv.getAdapter().getView(0, null, lv);
        assertEquals("孕30周", ((TextView) week.findViewById(R.id.tv_week)).getText().toString());
        GridView days = week.findViewById(R.id.lv_td_item);
        List<String> day = AppRunner.texts(days.getAdapter().getView(0, null, days));
        assertTrue(day.toString(), day.contains("2") && day.contains("/"));

        // the health hub's 胎动 row counts today's saved count
        Activity hub = AppRunner.launch(com.selbetor.jl.jlyf.view.activity.HealthMonitorActivity.class);
        TextView moves = hub.findViewById(R.id.tv_taidong);
        // The hub row must reach "1" here, while the saved session holds 2 taps.
        assertTrue(moves.getText().toString(), AppRunner.waitUntil(() -> "1".equals(moves.getText().toString()), 5000));
    }

    @Test
    public void sameDayPartAsksToReplace() {
        Account u = ReportFixture.login("13900000062");
        Taidong earlier = new Taidong();
        // The earlier session starts now and lasts 600 000 ms (10 minutes) with five tap times, so
        // the hour counted next falls in its day part.
        earlier.setTdJckssjStamp(System.currentTimeMillis());
        earlier.setTdJcjssjStamp(earlier.getTdJckssjStamp() + 600_000L);
        earlier.setTdTdsj("1,2,3,4,5,");
        ProductManage pm = new ProductManage(RuntimeEnvironment.getApplication());
        // The check and the add both go through the app's own ProductManage against the stub
        // server, before the screen is opened.
        assertTrue(pm.checkTaidong(earlier).isSucc());
        assertTrue(pm.addTd(earlier).isSucc());

        countAnHour();
        assertTrue(AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_positive) != null, 8000));
        // The replacement dialog quotes the earlier session's count of five.
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("为数5次"));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_positive).performClick();
        assertEquals(TaidongRecordActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
        // After confirming, a single record remains and it holds the new count of 2.
        assertEquals(1, u.list("movements").size());
        assertEquals(2, u.list("movements").get(0).get("fmoveTimes").getAsInt());
    }

    @Test
    public void clockOffNetworkTimeRefusesSave() throws Exception {
        Account u = ReportFixture.login("13900000063");
        // The fake clock answers one connection, and measureNetTime uses it here before the screen
        // compares the times.
        Constant.HOST = clockAnHourAhead();
        measureNetTime();
        try {
            countAnHour();
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("本地设备时间不准确"));
            // No next screen within 500 ms and no stored movement, so the refusal happens before
            // any upload.
            assertNull(AppRunner.nextStarted(500));
            assertTrue(u.list("movements").isEmpty());
        } finally {
            // Runs even when an assertion fails, measuring the clock again after
            // AppRunner.server().
            AppRunner.server();
            measureNetTime();
        }
    }

    /** The app measures the network clock off the main thread (as checkTime does at log in); screens then use it. */
    private static void measureNetTime() throws InterruptedException {
        Thread t = new Thread(() -> com.selbetor.jl.jlyf.util.CommonUtil.getNetTimeMillis(false));
        t.start();
        // join blocks until the measurement has finished, so the screens started afterwards read
        // the new value.
        t.join();
    }
}
