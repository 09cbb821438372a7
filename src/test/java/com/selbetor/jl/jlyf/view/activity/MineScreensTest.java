/*
 * Opens each screen reached from the Mine page directly and checks what it loads and saves on the
 * account. The manual screen switches between info tabs and saves only the visible one. The
 * account screen shows the balance and passes the customer id to the transactions screen. Feedback
 * is sent only when text is present, and the about screen places the hotline call behind the
 * CALL_PHONE permission. text reads a TextView by id and throws ClassCastException if the view is
 * of another type.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;

/** The screens the "Mine" page opens, launched as its buttons launch them (MoreFragmentTest follows the buttons). */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void manualLoadsThreeTabsAndSavesTheVisibleOne() {
        Account acc = AppRunner.loggedIn("13800000056", "abc123");
        Activity a = AppRunner.launch(ManualActivity.class);
        assertTrue(AppRunner.waitUntil(() -> "13800000056".equals(text(a, R.id.tv_sjh)), 5000));
        assertEquals("测试用户", text(a, R.id.tv_xm));
        // Switching to the husband tab hides the personal block.
        AppRunner.click(a, R.id.tv_zfxx);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llayout_zfxx).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llayout_grxx).getVisibility());
        // Saving with the husband fields still empty writes no name.
        AppRunner.click(a, R.id.action_bar_layout_right);
        assertFalse(acc.doc("info/husband").has("xm"));
        AppRunner.type(a, R.id.edt_zf_xm, "李强");
        AppRunner.type(a, R.id.tv_zf_csrq, "1990-01-02");
        AppRunner.type(a, R.id.edt_zf_zjhm, "110105199001020011");
        AppRunner.click(a, R.id.llayout_zf_xuexing);
        // Chooses AB from the blood-type menu that the click above opened.
        PersonalActivityTest.pickMenu("AB");
        AppRunner.click(a, R.id.action_bar_layout_right);
        assertTrue(AppRunner.waitUntil(() -> acc.doc("info/husband").has("xm"), 5000));
        assertEquals("AB", acc.doc("info/husband").get("xx").getAsString());
        // Only the visible tab is sent, so info/my still has no name.
        assertFalse(acc.doc("info/my").has("xm"));
        // A fresh launch must reload the saved husband values from the account.
        Activity b = AppRunner.launch(ManualActivity.class);
        assertTrue(AppRunner.waitUntil(() -> "李强".equals(text(b, R.id.edt_zf_xm)), 5000));
        assertEquals("AB", text(b, R.id.tv_zf_xx));
    }

    @Test
    public void accountShowsBalanceAndOpensTransactions() {
        AppRunner.loggedIn("13800000057", "abc123");
        Activity a = AppRunner.launch(AccountActivity.class);
        AppRunner.settle(500);
        assertEquals("0.00", text(a, R.id.tv_money));
        // Drains queued intents so nextStarted below returns the transactions screen.
        while (AppRunner.nextStarted(10) != null) { }
        AppRunner.click(a, R.id.action_bar_layout_right);
        Intent t = AppRunner.nextStarted(1000);
        assertEquals(TransactionsActivity.class.getName(), t.getComponent().getClassName());
        // The "num" extra carries the account's cusId.
        assertEquals(AppRunner.server().accounts.get("13800000057").cusId, t.getStringExtra("num"));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        Account acc = AppRunner.loggedIn("13800000058", "abc123");
        Activity a = AppRunner.launch(FeedbackActivity.class);
        // Submitting with no text leaves the screen open and sends nothing.
        AppRunner.click(a, R.id.btn_submit);
        assertFalse(a.isFinishing());
        AppRunner.type(a, R.id.edt_feedback, "希望增加夜间模式");
        AppRunner.click(a, R.id.btn_submit);
        assertTrue(AppRunner.waitUntil(a::isFinishing, 5000));
        assertEquals("希望增加夜间模式", acc.list("advice").get(0).get("saContent").getAsString());
    }

    @Test
    public void aboutUsComparesVersionAndCallsHotline() {
        AppRunner.loggedIn("13800000059", "abc123");
        Activity a = AppRunner.launch(ContactUsActivity.class);
        assertTrue(AppRunner.waitUntil(() -> a.findViewById(R.id.tv_version_instruction).getVisibility() == View.VISIBLE, 5000));
        // With version 1.0.0 shown, the update button stays hidden once the instruction appears.
        assertEquals(View.GONE, a.findViewById(R.id.btn_vrision_update).getVisibility());
        assertEquals("1.0.0", text(a, R.id.tv_version));
        while (AppRunner.nextStarted(10) != null) { }
        // With CALL_PHONE denied, confirming the dialog requests the permission and starts no
        // call. The only intent started is the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        AppRunner.click(a, R.id.tv_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_positive).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppRunner.nextStarted(100).getAction()); // and no call
        assertNull(AppRunner.nextStarted(100));
        // Once the permission is granted, the same two taps start ACTION_CALL to the hotline
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppRunner.click(a, R.id.tv_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_positive).performClick();
        Intent call = AppRunner.nextStarted(1000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());
    }
}
