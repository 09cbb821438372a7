/*
 * Drives the weight screens end to end under Robolectric. AppRunner launches activities, clicks
 * views and waits for the intents they start, while the assertions read the logged-in Account's
 * documents and lists. The first test runs the setup, then a save that opens the curve with a
 * warning, then a same-week save confirmed as a replacement, and then the record table. The second
 * test fills the profile and fetches user info so the setup flag is cleared, then saves two weeks
 * and samples the drawn curve's pixels. Dialog steps act on whichever dialog ShadowDialog saw
 * last, so each click must follow the dialog it targets.
 */
package com.selbetor.jl.jlyf.view.activity.health.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.HealthMonitorActivity;
import com.selbetor.jl.jlyf.view.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import server.Account;

/** Weight jobs through their screens: first setup, record (abnormal gain, replace this week), curve, table; after the profile. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    /**
     * Clicks the view with this id inside the most recently shown dialog, then settles 100 ms so
     * work posted by the click runs before the next step; it throws NullPointerException if no
     * dialog was shown or the id is not in it.
     */
    private static void dialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        AppRunner.settle(100);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setupRecordCurveAndTable() {
        AppRunner.grantAll();
        Account user = AppRunner.loggedIn("13800009001", "secret1");
        // first time: pre-pregnancy weight 50.0 kg and height 160.0 cm from the pickers' starting values
        Activity setup = AppRunner.launch(WeightActivity.class);
        AppRunner.click(setup, R.id.tv_weight);
        dialogButton(com.bridarix.R.id.btn_datetime_sure);
        AppRunner.click(setup, R.id.tv_height);
        dialogButton(com.bridarix.R.id.btn_datetime_sure);
        AppRunner.click(setup, R.id.btn_confirm);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(WeightMonitorActivity.class.getName(), next.getComponent().getClassName());
        // Only the height is checked, in the "yqsg" field of the "info/my" document, with delta 0
        // so 160.0 must match exactly.
        assertEquals(160.0, user.doc("info/my").get("yqsg").getAsDouble(), 0);

        // 50.0 kg in week 25 is no gain: stored, and the curve opens with the server's warning
        WeightMonitorActivity monitor = (WeightMonitorActivity) AppRunner.open(next);
        AppRunner.click(monitor, R.id.ll_weight);
        dialogButton(com.bridarix.R.id.btn_datetime_sure);
        AppRunner.click(monitor, R.id.btn_save);
        Intent chart = AppRunner.nextStarted(5000);
        assertEquals(WeightChartViewActivity.class.getName(), chart.getComponent().getClassName());
        // The warning arrives as the chart intent's "resultMsg" extra; passing it as the assertion
        // message prints the real text on failure.
        String warning = chart.getStringExtra("resultMsg");
        assertTrue(warning, warning.contains("体重增长异常"));
        Activity curve = AppRunner.open(chart);
        // The curve screen repeats that same text in its newest dialog.
        assertEquals(warning, ((TextView) ShadowDialog.getLatestDialog().findViewById(com.bridarix.R.id.alert_tv_message)).getText().toString());
        // The target line fills in after the screen opens, so the exact comparison first waits for
        // any text.
        AppRunner.waitUntil(() -> text(curve, R.id.tv_target).length() > 0, 5000);
        assertEquals("建议孕期体重增长目标：11.5-16.0kg", text(curve, R.id.tv_target));

        // the same week again: asked to replace, then 57.0 kg is stored in its place
        monitor.<TextView>findViewById(R.id.tv_weight).setText("57.0kg");
        monitor.getNumber();
        AppRunner.click(monitor, R.id.btn_save);
        // This save opens no screen at once; the replace question comes as a dialog, polled until
        // it is showing.
        AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(com.bridarix.R.id.alert_tv_message)).getText().toString().contains("是否替换该数据"));
        dialogButton(com.bridarix.R.id.alert_btn_positive);
        assertEquals(WeightChartViewActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
        // One stored entry after confirming shows the week-25 value was replaced rather than kept
        // beside the new one.
        assertEquals(1, user.list("weight").size());

        // the table: week, weight, gain 7.0 in range
        Activity table = AppRunner.launch(WeightRecordActivity.class);
        AppRunner.waitUntil(() -> ((ListView) table.findViewById(R.id.lv_list)).getCount() == 1, 5000);
        ListView lv = table.findViewById(R.id.lv_list);
        // getView with a null convert view builds a fresh row, and texts returns its strings in
        // order; index 1 is not checked.
        List<String> row = AppRunner.texts(lv.getAdapter().getView(0, null, lv));
        // The gain is stored weight less the pre-pregnancy weight: 57.0 − 50.0 = 7.0.
        assertEquals("[25周, 57.0, 7.0]", "[" + row.get(0) + ", " + row.get(2) + ", " + row.get(3) + "]");
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which the bitmap check depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterTheProfileTwoWeeksMakeAJoinedCurve() {
        AppRunner.grantAll();
        AppRunner.loggedIn("13800009003", "secret1");
        // 个人资料 with the pre-pregnancy values (55 kg, 160 cm): the hub then skips the weight setup
        WYSp.putBoolean("ifFirstTestWeight", true);
        Activity profile = AppRunner.launch(PersonalActivity.class);
        // Typing starts only after the loaded profile shows her phone number.
        AppRunner.waitUntil(() -> text(profile, R.id.tv_phone).equals("13800009003"), 5000);
        AppRunner.type(profile, R.id.et_yqsg, "160");
        AppRunner.type(profile, R.id.et_yqtz, "55");
        AppRunner.click(profile, R.id.tv_save);
        assertTrue(AppRunner.waitUntil(profile::isFinishing, 5000));
        // her info fetched again (as at the next start) keeps the setup skipped
        Result info = new Result();
        // The request carries null and the stored "sp.key" value; calling getUserInfo directly
        // repeats the fetch without restarting the app.
        info.setParams(new Object[]{null, WYSp.getString("sp.key", "")});
        new UserManage(profile).getUserInfo(info);
        assertFalse(WYSp.getBoolean("ifFirstTestWeight", true));
        Activity hub = AppRunner.launch(HealthMonitorActivity.class);
        AppRunner.click(hub, R.id.llayout_weight);
        // The cast throws ClassCastException unless the hub went straight to the monitor screen,
        // which is how the skipped setup is proven.
        WeightMonitorActivity monitor = (WeightMonitorActivity) AppRunner.open(AppRunner.nextStarted(2000));

        // week 24: 61.0 kg, week 25: 62.0 kg (gains 6 and 7, in range)
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // i runs 1 then 0: the first save is dated 7 × 86 400 000 ms before now at 61.0 kg, the
        // second now at 62.0 kg, gains of 6 and 7 over 55 kg.
        for (int i = 1; i >= 0; i--) {
            monitor.<TextView>findViewById(R.id.tv_time).setText(f.format(System.currentTimeMillis() - i * 7 * 86400_000L));
            monitor.<TextView>findViewById(R.id.tv_weight).setText((62 - i) + ".0kg");
            monitor.getNumber();
            AppRunner.click(monitor, R.id.btn_save);
            Intent chart = AppRunner.nextStarted(5000);
            assertEquals(WeightChartViewActivity.class.getName(), chart.getComponent().getClassName());
            // An in-range gain sends no "resultMsg" extra.
            assertEquals(null, chart.getStringExtra("resultMsg"));
        }
        Activity curve = AppRunner.open(new Intent(monitor, WeightChartViewActivity.class));
        AppRunner.waitUntil(() -> text(curve, R.id.tv_target).length() > 0, 5000);
        AppRunner.screen(curve);
        // her two weeks are joined: the middle of her line (week 24.5, gain 6.5) is drawn in a colour, not white
        View chart = ((ViewGroup) curve.findViewById(R.id.rl_view)).getChildAt(0);
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        // top uses integer division: a width of 1040 gives 1040 / 40 / 2 = 13, and a height of 600
        // gives bottom 570.
        float bottom = chart.getHeight() - 30, top = chart.getWidth() / 40 / 2;
        // x places week 24.5 on a 40-week axis from 22 px across width minus 52 px, y places gain
        // 6.5 on a 20-unit axis from bottom to top; with 1040 × 600, x = round(22 + 24.5 × 988 /
        // 40) = 627 and y = round(570 − 6.5 × 557 / 20) = 389.
        int x = Math.round(22 + 24.5f * (chart.getWidth() - 52) / 40f), y = Math.round(bottom - 6.5f * (bottom - top) / 20);
        int pink = 0;
        // Takes the largest red-minus-green value over the 3 × 3 pixels around that point, so a
        // line one pixel off still counts; white gives 0.
        for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) pink = Math.max(pink, Color.red(b.getPixel(x + dx, y + dy)) - Color.green(b.getPixel(x + dx, y + dy)));
        assertTrue("her line's colour at its middle: " + pink, pink > 40);
    }
}
