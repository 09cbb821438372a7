/*
 * Exercises the hand-entry blood-sugar form and the details screen it leads to. `form` posts the
 * sticky control-target event and launches the form, and `enter` fills the value dialog for a
 * chosen period. One test checks that saving before any value is refused. It then stores 8.5 after
 * a meal, checks the advice text, and saves a remark that is stored with a "//" prefix. The other
 * test shows that entering a second value for a period already recorded asks for confirmation and
 * then replaces the old record rather than adding one.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Account;

/** Record blood sugar by hand (保存 before a value is refused; value dialog, validate, add) → record details (advice, symptoms, remark, save). */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarRecordTest {

    private BloodGlucoseMeasurementActivity form() {
        // The target event is posted sticky and before launch, because EventBus hands sticky
        // events to subscribers that register later.
        EventBus.getDefault().postSticky(new BloodSugarEvent(XueTangDataUtils.getSugarControlTargetDefaultValue()));
        return AppRunner.launch(BloodGlucoseMeasurementActivity.class);
    }

    /**
     * `period` indexes the eight radio buttons rb0Rb to rb7Rb, so it must lie in 0 to 7; for
     * example 6 clicks rb6Rb. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private static void enter(BloodGlucoseMeasurementActivity m, String value, int period) {
        AppRunner.click(m, R.id.addBloodSugarLl);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(new int[]{R.id.rb0Rb, R.id.rb1Rb, R.id.rb2Rb, R.id.rb3Rb, R.id.rb4Rb, R.id.rb5Rb, R.id.rb6Rb, R.id.rb7Rb}[period]).performClick();
        ((TextView) d.findViewById(R.id.emptyStomachStartTv)).setText(value);
        d.findViewById(R.id.saveBt).performClick();
        AppRunner.settle(100);
        // The dialog's value shown on the form is the sign that the dialog accepted it.
        assertEquals(value, ((TextView) m.findViewById(R.id.mXtZhiTv)).getText().toString());
    }

    @Test
    public void handRecordOpensDetailsWithAdviceAndSavesRemark() {
        Account a = AppRunner.loggedIn("13900000081", "secret1");
        BloodGlucoseMeasurementActivity m = form();
        // Saving with no value only shows the toast and stores nothing, as the next two assertions
        // check.
        AppRunner.click(m, R.id.saveBt);
        assertEquals("你的血糖还没记录呢", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.list("xt").size());
        enter(m, "8.5", 1);
        AppRunner.click(m, R.id.saveBt);
        Intent it = AppRunner.nextStarted(5000);
        assertEquals(BloodGlucoseSaveActivity.class.getName(), it.getComponent().getClassName());
        // The account is new, so the single stored record is the one just saved.
        assertEquals(1, a.list("xt").size());
        assertEquals(8.5, a.list("xt").get(0).get("data").getAsDouble(), 1e-6);

        BloodGlucoseSaveActivity s = (BloodGlucoseSaveActivity) AppRunner.open(it);
        String advice = ((TextView) s.findViewById(R.id.toast1Tv)).getText().toString();
        // after meal, 8.5 > 6.7 and <= 11.1: "slightly high" after-meal advice (xt_xw15)
        assertTrue(advice, Arrays.asList(s.getResources().getStringArray(R.array.xt_xw15)).contains(advice));
        AppRunner.type(s, R.id.remakeEt, "饭后散步");
        AppRunner.click(s, R.id.saveBt);
        // The remark is stored as "//" plus the typed text; the wait repeats until the record has
        // that field or 5 s pass.
        assertTrue(AppRunner.waitUntil(() -> a.list("xt").get(0).has("remark") && "//饭后散步".equals(a.list("xt").get(0).get("remark").getAsString()), 5000));
        // Saving the details returns to the blood-sugar home.
        Intent home = AppRunner.nextStarted(3000);
        assertEquals(NewXueTangActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void existingValueOfThePeriodIsOverwrittenAfterConfirm() {
        Account a = AppRunner.loggedIn("13900000082", "secret1");
        JsonObject old = new JsonObject();
        old.addProperty("id", "1");
        old.addProperty("data", 5.0);
        old.addProperty("date", System.currentTimeMillis());
        // Period 6 with 5.0 matches the period chosen in `enter` below, which is what triggers the
        // overwrite question.
        old.addProperty("jcsjd", 6);
        a.list("xt").add(old);
        BloodGlucoseMeasurementActivity m = form();
        enter(m, "4.6", 6);
        AppRunner.click(m, R.id.saveBt);
        // The latest dialog is fetched again on each poll, because the confirm dialog opens after
        // the value dialog closed.
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("睡前血糖值为5.0"), 5000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm, "确定");
        Intent it = AppRunner.nextStarted(5000);
        assertEquals(BloodGlucoseSaveActivity.class.getName(), it.getComponent().getClassName());
        // Still one record, now holding 4.6, so the confirmation replaced the old value and did
        // not add a new record.
        assertEquals(1, a.list("xt").size());
        assertEquals(4.6, a.list("xt").get(0).get("data").getAsDouble(), 1e-6);
    }

    private static void clickText(Dialog d, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, views whose text only contains `text` can also be returned,
        // so the loop below clicks exact matches only. Every exact match is clicked.
        d.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) if (text.equals(((TextView) v).getText().toString())) v.performClick();
        AppRunner.settle(200);
    }
}
