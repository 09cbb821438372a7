/*
 * Covers the path from a stored monitor record to an interpreted report against the stub server.
 * review opens the record screen, submitAndConfirm presses submit and accepts the price dialog,
 * and the tests then follow the intents that are started. An account's first submission leads to
 * the report list, while the second creates an unpaid order and opens the payment screen, and
 * paying from the card balance completes it. ReportFixture.record returns JsonObjects that the
 * server updates in place, so reportStatus changes are read straight from them. Other tests check
 * that a short record is refused and that one report opens both from the Mine tab and from a push
 * broadcast.
 */
package com.selbetor.jl.jlyf.view.activity.taxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.ReportFixture;
import com.selbetor.jl.jlyf.api.member.TaixinManage;
import com.selbetor.jl.jlyf.model.Taixin;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.ReportActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinDataActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.Account;

/** Fetal-monitor interpretation: submit (free, then paid), the report list from "Mine", the report, and the push. */
@RunWith(RobolectricTestRunner.class)
public class InterpretationTest {

    /** Opens the stored record for review as TaixinDataAdapter does for an uploaded, unread row. */
    private static Activity review(JsonObject rec) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TaixinJianhuActivity.class);
        it.putExtra("his", true);
        it.putExtra("startTime", rec.get("start").getAsLong());
        it.putExtra("endTime", rec.get("end").getAsLong());
        it.putExtra("reportStatus", 1);
        it.putExtra("id", rec.get("id").getAsString());
        // EMULATE makes a player call made in the wrong state report an error through the player's
        // listeners, as on a device, instead of being ignored.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        return AppRunner.open(it);
    }

    private static void submitAndConfirm(Activity review) {
        AppRunner.click(review, R.id.btn_see_report);
        // The wait requires the positive button, not just any dialog, so an older dialog without
        // that button does not satisfy it.
        assertTrue("price dialog", AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_positive) != null, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.alert_btn_positive).performClick();
    }

    @Test
    public void firstSubmitIsFreeThenAnOrderGoesToPayment() {
        Account a = ReportFixture.login("13900000071");
        // A 20 here, against the 5 in the short-record test, gives a record that passes the
        // 8-minute check.
        JsonObject r1 = ReportFixture.record(a, 20, 1, ReportFixture::reactive);
        submitAndConfirm(review(r1));
        Intent list = AppRunner.nextStarted(5000);
        assertEquals(TaixinDataActivity.class.getName(), list.getComponent().getClassName());
        // The free first submission opens the data list with type 4, and the record moves to
        // reportStatus 3.
        assertEquals(4, list.getIntExtra("type", 0));
        assertEquals(3, r1.get("reportStatus").getAsInt());

        JsonObject r2 = ReportFixture.record(a, 12, 1, ReportFixture::reactive);
        submitAndConfirm(review(r2));
        Intent pay = AppRunner.nextStarted(5000);
        assertEquals(MyPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals(r2.get("id").getAsString(), pay.getStringExtra("id"));
        // The order is looked up on the stub server by the orderId that the payment intent
        // carries.
        JsonObject order = AppRunner.server().orders.get(pay.getStringExtra("orderId"));
        assertEquals(r2.get("id").getAsString(), order.get("fmonId").getAsString());
        assertEquals(0, order.get("status").getAsInt());
        // While the order is unpaid (status 0), the record keeps reportStatus 1.
        assertEquals(1, r2.get("reportStatus").getAsInt());
        // paid from the balance, the order's record is interpreted
        a.doc("card").addProperty("blance", 50.0);
        Activity payScreen = AppRunner.open(pay);
        // Waits until the balance text is filled in, so the screen has loaded the account before
        // the pay tap.
        AppRunner.waitUntil(() -> ((TextView) payScreen.findViewById(R.id.tv_my_account)).getText().length() > 0, 5000);
        AppRunner.click(payScreen, R.id.btn_pay);
        assertEquals(TaixinDataActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
        // Paying moves the order from 0 to 1 and the record to 3, the same state the free
        // submission reached.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(3, r2.get("reportStatus").getAsInt());
    }

    @Test
    public void checkRefusesARecordShorterThan8Minutes() {
        Account a = ReportFixture.login("13900000072");
        AppRunner.click(review(ReportFixture.record(a, 5, 1, ReportFixture::reactive)), R.id.btn_see_report);
        assertTrue(AppRunner.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("小于8分钟"), 5000));
        // No screen may start after the refusal.
        assertNull(AppRunner.nextStarted(300));
    }

    @Test
    public void reportFromMineListAndFromPush() {
        Account a = ReportFixture.login("13900000073");
        JsonObject rec = ReportFixture.record(a, 20, 1, ReportFixture::reactive);
        Taixin t = new Taixin();
        t.setTjId(rec.get("id").getAsString());
        // analysisReport, called through the app's TaixinManage, makes the server write a reportId
        // into the stored record, which is read on the next line.
        assertTrue(new TaixinManage(RuntimeEnvironment.getApplication()).analysisReport(t).isSucc());
        String reportId = rec.get("reportId").getAsString();

        Activity main = AppRunner.launch(MainActivity.class);
        AppRunner.click(main, R.id.rl_more);
        // Drains every intent started by opening the tab, so the nextStarted below returns the one
        // from llayout_report.
        while (AppRunner.nextStarted(10) != null) { }
        AppRunner.click(main, R.id.llayout_report);
        Activity reports = AppRunner.open(AppRunner.nextStarted(3000));
        assertEquals(ReportActivity.class, reports.getClass());
        ListView lv = reports.findViewById(R.id.lv);
        assertTrue(AppRunner.waitUntil(() -> lv.getAdapter() != null, 5000));
        assertTrue(AppRunner.texts(lv.getAdapter().getView(0, null, lv)).contains("结果：NST正常"));
        // Clicking the row view built by getView is enough to start the detail screen with that
        // report's id.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent detail = AppRunner.nextStarted(3000);
        assertEquals(reportId, detail.getStringExtra("reportId"));
        Activity report = AppRunner.open(detail);
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(report.getWindow().getDecorView()).contains("正常NST(+)"), 5000));
        assertTrue(AppRunner.texts(report.getWindow().getDecorView()).contains("李梅"));

        // The intent has the shape of a JPush notification-opened broadcast: setPackage restricts
        // it to the app, and EXTRA_EXTRA holds JSON with the "report_analyse" key and the report
        // id.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory("com.selbetor.jl.jlyf").setPackage("com.selbetor.jl.jlyf")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":\"report_analyse\",\"report_id\":\"" + reportId + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Intent opened = AppRunner.nextStarted(3000);
        assertEquals(TaijianReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(reportId, opened.getStringExtra("reportId"));
        // The detail screen opened from the push carries -1 as its time.
        assertEquals(-1L, opened.getLongExtra("time", 0));
    }
}
