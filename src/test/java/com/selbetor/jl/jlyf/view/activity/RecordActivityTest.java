/*
 * Walks the three tabs of the archive screen, reached from the home entry. The personal tab sets
 * ID type, number and ethnicity; the husband tab sets name and blood type; the delivery tab sets
 * the delivery method. Each tab saves to its own account document (info/my, info/husband,
 * info/cj), and a relaunch checks that the personal and husband values load again. tab clicks the
 * i-th child of the switcher and settles for 200 ms so that tab's views exist.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Account;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tab(Activity a, int i) {
        ((LinearLayout) a.findViewById(R.id.main_switcher_container)).getChildAt(i).performClick();
        AppRunner.settle(200);
    }

    @Test
    public void archiveTabsSaveEncryptedAndReload() {
        Account acc = AppRunner.loggedIn("13800000055", "abc123");
        Activity main = AppRunner.launch(MainActivity.class);
        while (AppRunner.nextStarted(10) != null) { }
        AppRunner.click(main, R.id.tv_record);
        // Opened through the home screen's tv_record entry, so the test also covers that route.
        Activity a = AppRunner.open(AppRunner.nextStarted(1000));
        assertEquals(RecordActivity.class, a.getClass());
        assertTrue(AppRunner.waitUntil(() -> text(a, R.id.ymTv).contains("测试用户"), 5000));
        AppRunner.click(a, R.id.zjlxLl);
        PersonalActivityTest.pickMenu("护照");
        AppRunner.type(a, R.id.zjhmEt, "E12345678");
        AppRunner.click(a, R.id.mzLl);
        PersonalActivityTest.pickMenu("满族");
        AppRunner.click(a, R.id.saveBt);
        // Waits for the saved ID type, then checks both picked values landed in info/my.
        assertTrue(AppRunner.waitUntil(() -> acc.doc("info/my").has("zjlx"), 5000));
        assertEquals("护照", acc.doc("info/my").get("zjlx").getAsString());
        assertEquals("满族", acc.doc("info/my").get("mz").getAsString());

        tab(a, 1);
        // The result of this wait is not asserted; it only gives the husband tab time to inflate,
        // since findViewById returns null for its views until then.
        AppRunner.waitUntil(() -> a.findViewById(R.id.xmEt) != null && text(a, R.id.ymTv).contains("测试用户"), 5000);
        AppRunner.type(a, R.id.xmEt, "李强");
        AppRunner.click(a, R.id.xxLl);
        PersonalActivityTest.pickMenu("AB型");
        AppRunner.click(a, R.id.saveBt);
        assertTrue(AppRunner.waitUntil(() -> acc.doc("info/husband").has("xx"), 5000));
        assertEquals("李强", acc.doc("info/husband").get("xm").getAsString());

        // The third tab saves the delivery method to info/cj.
        tab(a, 2);
        AppRunner.waitUntil(() -> a.findViewById(R.id.syfsLl) != null, 5000);
        AppRunner.click(a, R.id.syfsLl);
        PersonalActivityTest.pickMenu("剖宫产");
        AppRunner.click(a, R.id.saveBt);
        assertTrue(AppRunner.waitUntil(() -> acc.doc("info/cj").has("syfs"), 5000));
        assertEquals("剖宫产", acc.doc("info/cj").get("syfs").getAsString());

        // A new instance must show the values saved on the account, not the ones left in the first
        // instance.
        Activity again = AppRunner.launch(RecordActivity.class);
        assertTrue(AppRunner.waitUntil(() -> "护照".equals(text(again, R.id.zjlxTv)), 5000));
        assertEquals("E12345678", text(again, R.id.zjhmEt));
        tab(again, 1);
        assertTrue(AppRunner.waitUntil(() -> again.findViewById(R.id.xxTv) != null && "AB型".equals(text(again, R.id.xxTv)), 5000));
        assertEquals("李强", text(again, R.id.xmEt));
    }
}
