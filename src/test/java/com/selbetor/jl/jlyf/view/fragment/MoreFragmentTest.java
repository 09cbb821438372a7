/*
 * Drives the main screen's more tab under Robolectric as a logged-in user. It waits for the
 * profile block, checks the name, week and countdown texts, then clicks five entries in turn, each
 * of which must start its own activity, and finally logs out, which must open the login screen,
 * blank the stored password and finish the main activity.
 */
package com.selbetor.jl.jlyf.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.view.activity.AccountActivity;
import com.selbetor.jl.jlyf.view.activity.ContactUsActivity;
import com.selbetor.jl.jlyf.view.activity.FeedbackActivity;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.ManualActivity;
import com.selbetor.jl.jlyf.view.activity.PersonalActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void minePageShowsProfileOpensEntriesAndLogsOut() {
        AppRunner.loggedIn("13800000051", "abc123");
        Activity main = AppRunner.launch(MainActivity.class);
        AppRunner.click(main, R.id.rl_more);
        // LocalDate.toString gives yyyy-MM-dd, so the page must show the due date, today plus 100
        // days, in that exact form.
        String due = java.time.LocalDate.now().plusDays(100).toString();
        // Polls for up to 5000 ms rather than asserting at once, since the texts may appear after
        // the click returns.
        AppRunner.waitUntil(() -> AppRunner.texts(main.getWindow().getDecorView()).contains(due), 5000);
        List<String> t = AppRunner.texts(main.getWindow().getDecorView());
        // Passing t.toString() as the message prints every text found when a check fails.
        assertTrue(t.toString(), t.contains("测试用户") && t.contains("25周") && t.contains("宝宝还有100天就来了哦~~"));
        assertTrue(t.toString(), t.contains(due));
        // Drains the activity starts queued so far, 10 ms per try, so each nextStarted below
        // returns the intent of its own click.
        while (AppRunner.nextStarted(10) != null) { }
        // ids and opens are parallel arrays: the i-th clicked view must start the i-th activity,
        // so keep their order and length in step.
        int[] ids = {R.id.rl_head, R.id.llayout_manual, R.id.llayout_account, R.id.llayout_tucao, R.id.llayout_weiyu};
        Class<?>[] opens = {PersonalActivity.class, ManualActivity.class, AccountActivity.class, FeedbackActivity.class, ContactUsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppRunner.click(main, ids[i]);
            assertEquals(opens[i].getName(), AppRunner.nextStarted(1000).getComponent().getClassName());
        }
        AppRunner.click(main, R.id.btn_logout);
        Intent login = AppRunner.nextStarted(1000);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The default "x" makes a missing key fail the check instead of passing as empty.
        assertEquals("", WYSp.getString("sp.password", "x"));
        assertTrue(main.isFinishing());
    }
}
