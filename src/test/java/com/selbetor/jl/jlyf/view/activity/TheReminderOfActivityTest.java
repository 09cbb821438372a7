/*
 * Opens the prenatal-check reminder from the home screen, toggles its switch and marks the coming
 * check done. It checks that both states stay on the account after the cache is cleared, then
 * lists all check-ups and counts them by state. The test first empties the test notice in WYCache
 * and waits for it to be filled again, which shows the home screen has fetched the account info
 * the reminder screen reads.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.model.Reminder;
import com.selbetor.jl.jlyf.view.adapter.ReminderListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Account;

/** Prenatal-check reminder from the home screen: the coming check's notes, switch and done state saved to the account, then all check-ups with their states. */
@RunWith(RobolectricTestRunner.class)
public class TheReminderOfActivityTest {

    @Test
    public void toggleDoneAndListAllChecks() {
        AppRunner.grantAll();
        Account user = AppRunner.loggedIn("13800009002", "secret1");
        WYCache.getInstance().setTestNotice("");
        // the home screen fetches the account info (UserManage) that the reminder screen shows
        MainActivity m = AppRunner.launch(MainActivity.class);
        AppRunner.waitUntil(() -> !WYCache.getInstance().getTestNotice().isEmpty(), 5000);
        AppRunner.click(m, R.id.tv_reminder);
        TheReminderOfActivity a = (TheReminderOfActivity) AppRunner.open(AppRunner.nextStarted(1000));
        // The user is at week 25, and the coming check is the week-28 one whose state is checked
        // below.
        assertEquals("孕25周", ((TextView) a.findViewById(R.id.fetusWeekTv)).getText().toString());
        assertEquals("注意事项:携带产检手册，注意胎动", ((TextView) a.findViewById(R.id.testNoticeTv)).getText().toString());
        assertEquals("基础检查:血常规、尿常规、肝肾功能", ((TextView) a.findViewById(R.id.testContentTv)).getText().toString());

        AppRunner.click(a, R.id.switchStateIv);
        // Waits for both the account's switchState and the label; state 1 is shown as 提醒开.
        AppRunner.waitUntil(() -> user.switchState == 1 && a.switchStateTv.getText().toString().equals("提醒开"), 5000);
        assertEquals("提醒开", a.switchStateTv.getText().toString());
        AppRunner.click(a, R.id.finishBt);
        AppRunner.waitUntil(() -> a.finishBt.getText().toString().equals("完成"), 5000);
        assertEquals("完成", a.finishBt.getText().toString());
        // Marking the check done sets remindinState 1 on the week-28 entry of the account's
        // reminders.
        assertEquals(1, user.doc("reminders").getAsJsonObject("28").get("remindinState").getAsInt());
        // after a restart the screen shows the saved switch and done state
        WYCache.getInstance().clear();
        TheReminderOfActivity again = AppRunner.launch(TheReminderOfActivity.class);
        assertEquals("提醒开", again.switchStateTv.getText().toString());
        assertEquals("完成", again.finishBt.getText().toString());

        // The list is opened from the first instance's action bar.
        AppRunner.click(a, R.id.action_bar_layout_right);
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(ReminderListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppRunner.open(next);
        RecyclerView rv = list.findViewById(R.id.mList);
        AppRunner.waitUntil(() -> rv.getAdapter().getItemCount() == 13, 5000);
        List<Reminder> all = ((ReminderListAdapter) rv.getAdapter()).getData();
        // weeks 12-24 are past (expired), 28 is done, 30 on are still to do
        assertEquals(4, all.stream().filter(r -> r.remindinState == 3).count());
        assertEquals("28", all.stream().filter(r -> r.remindinState == 1).findFirst().get().gestationAlweek);
        assertEquals(8, all.stream().filter(r -> r.remindinState == 0).count());
    }
}
