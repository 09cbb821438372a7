/*
 * Covers the pregnancy-care entry screens: buying the fetal service through the web page's JS
 * bridge and routing by what the account has been granted, choosing a hospital by picker or by
 * location, and finding a Bluetooth fetal monitor and running a monitoring session. Each test logs
 * in through FetalKit; device data is fed through FetalKit into the stream the app reads, and
 * timed steps are driven by advancing the main looper.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.FetalKit;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.gen.DbTaixin;
import com.selbetor.jl.jlyf.gen.daohelp.DbTaixinUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;
import com.selbetor.jl.jlyf.view.activity.taxin.NewTaixinActivity;
import com.selbetor.jl.jlyf.view.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import device.FetalMonitorDevice;
import server.Account;
import server.FetalRoutes;

/** Choosing the fetal service and hospital, finding the monitor and the 20-minute monitoring. */
@RunWith(RobolectricTestRunner.class)
public class FetalServiceTest {

    @Test
    public void serviceCheckRoutesToWebPageOrDeviceScreen() throws Exception {
        Account a = FetalKit.login();
        Activity act = AppRunner.launch(SelectServiceActivity.class);
        AppRunner.click(act, R.id.fl_taixin);
        Intent web = AppRunner.nextStarted(5000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // With nothing bought yet, the tap opens the service's web page.
        assertTrue(web.getStringExtra("url").endsWith("index.html#/txindex"));
        // the page's buy button orders the service through the bridge; paid from the balance, it opens the service
        try (java.io.InputStream in = new java.net.URL(web.getStringExtra("url")).openStream()) {
            String page = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("胎心服务") && page.contains("jsCallApp.getOrder(JSON.stringify({serviceType: s[0]}))"));
        }
        WebActivity page = (WebActivity) AppRunner.open(web);
        ((WebActivity) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("jsCallApp")).getOrder("{\"serviceType\":\"FETAL_HEART\"}");
        // Calling the bridge directly orders the service and opens the payment screen with type 0.
        Intent order = AppRunner.nextStarted(5000);
        assertEquals(MyPaymentActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("type", -1));
        // Set before the payment screen opens so it can pay the 30.0 price from a 50 balance.
        a.doc("card").addProperty("blance", 50.0);
        Activity pay = AppRunner.open(order);
        assertTrue(AppRunner.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString().equals("30.0元"), 5000));
        AppRunner.click(pay, R.id.btn_pay);
        assertEquals(MainActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
        // Once paid, the same tap opens the fetal screen instead of the web page.
        AppRunner.click(act, R.id.fl_taixin);
        assertEquals(NewTaixinActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());

        // A grant of 30 opens the device screen; after a grant of -1 the tap goes to the web page
        // instead.
        FetalRoutes.grant(a, "FETAL_MONITOR", 30);
        AppRunner.click(act, R.id.fl_family);
        assertEquals(BluetoothDeviceActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
        FetalRoutes.grant(a, "FETAL_MONITOR", -1);
        AppRunner.click(act, R.id.fl_family);
        assertTrue(AppRunner.nextStarted(5000).getStringExtra("url").endsWith("#/tjrelet"));
    }

    @Test
    public void chooseHospitalByPickerAndLocation() {
        Account a = FetalKit.login();
        Activity act = AppRunner.launch(ChangeHospitalActivity.class);
        RecyclerView list = act.findViewById(R.id.mList);
        // Three hospitals are listed before any address is picked.
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000)); // default city 吉林市
        tapRow(list, 2);

        AppRunner.click(act, R.id.changeAddIv);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("address picker", picker);
        // Confirming the picker with its shown address narrows the list to one hospital.
        clickText(picker.getWindow().getDecorView(), "确定");
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("吉林省 长春市 南关区", ((TextView) act.findViewById(R.id.addressTv)).getText().toString());
        tapRow(list, 0); // the row picked in the longer list is gone

        // The location is taken from these system properties; they are cleared afterwards so other
        // tests see none.
        System.setProperty("location.latitude", "41.79");
        System.setProperty("location.longitude", "123.41");
        try {
            AppRunner.click(act, R.id.refreshAddIv);
            assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 6, 5000));
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
        assertEquals("辽宁省 沈阳市 和平区", ((TextView) act.findViewById(R.id.addressTv)).getText().toString());
        tapRow(list, 0);
        AppRunner.click(act, R.id.nextBt);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(BluetoothDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        // The next step also saves the chosen hospital on the account.
        assertEquals("沈阳市和平区妇婴医院", a.hospital);
    }

    private static void tapRow(RecyclerView list, int row) {
        // The row index is a child index, so it only reaches rows laid out within the 480 by 800
        // area.
        AppRunner.settle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).performClick();
    }

    @Test
    public void findMonitorAndMonitorTwentyMinutes() throws Exception {
        FetalKit.login();
        BluetoothDevice d = FetalKit.device("LCeFM-0815");
        Activity pick = AppRunner.launch(BluetoothDeviceActivity.class);
        // Only the device whose name matches the monitor is listed: one of the two found.
        FetalKit.found(FetalKit.device("OTHER-1"));
        FetalKit.found(d);
        ListView lv = pick.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent it = AppRunner.nextStarted(1000);
        assertEquals(d, it.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

        OutputStream out = FetalKit.toApp(d);
        // 120 readings make 30 seconds; fhr[i] is 100 + i, so the last reading of second s is
        // fhr[4s + 3].
        int[] fhr = new int[30 * 4], toco = new int[30 * 4]; // four readings a second
        for (int i = 0; i < fhr.length; i++) {
            fhr[i] = 100 + i;
            toco[i] = 10 + i / 4;
        }
        FetalMonitorDevice dev = new FetalMonitorDevice(fhr, toco, null);
        TaixinJianhuActivity act = (TaixinJianhuActivity) AppRunner.open(it);
        TextView txl = act.findViewById(R.id.tv_taixin_lv);
        FetalKit.second(out, dev, 0);
        // After second 0 the screen shows 103, fhr[3], the last of that second's four readings.
        assertTrue(AppRunner.waitUntil(() -> "103".equals(txl.getText().toString()), 5000));
        AppRunner.click(act, R.id.btn_start_jc);
        assertEquals("重测", ((Button) act.findViewById(R.id.btn_start_jc)).getText().toString());
        for (int s = 1; s < 30; s++) {
            FetalKit.second(out, dev, s);
            final String v = String.valueOf(fhr[4 * s + 3]);
            assertTrue(AppRunner.waitUntil(() -> v.equals(txl.getText().toString()), 5000));
            // One fetal movement is marked in second 10, which shows as 1 below.
            if (s == 10) AppRunner.click(act, R.id.record_td);
            // Advancing the clock one second per packet keeps the monitor's timing in step with
            // the data.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1", ((TextView) act.findViewById(R.id.tv_taidong)).getText().toString());
        AppRunner.click(act, R.id.reset);
        // Twenty minutes on the looper end the session, which saves it and opens the data list
        // with auto set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        AppRunner.settle(100);

        Intent list = AppRunner.nextStarted(1000);
        assertEquals(TaixinDataActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("type", 0));
        assertTrue(list.getBooleanExtra("auto", false));
        List<DbTaixin> rows = DbTaixinUtil.queryByUserAndTypeGroupDesc(WYSp.getString("cusId", ""), 4);
        assertEquals(1, rows.size());
        // 219 is fhr[119], the last reading sent; the 116 entries are seconds 1 to 29, as the four
        // readings of second 0 came before the start.
        assertTrue(rows.get(0).getTxData().contains("\"fhr1\":219"));
        assertTrue(rows.get(0).getTdData().matches("\\[\\d+\\]"));
        assertEquals(29 * 4, rows.get(0).getTxData().split("\"fhr1\"").length - 1);
    }

    /**
     * Walks the whole view tree, clicking every TextView whose text matches, and settles after
     * each view visited.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
        AppRunner.settle(100);
    }
}
