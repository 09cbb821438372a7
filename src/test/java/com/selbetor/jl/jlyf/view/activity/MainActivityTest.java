/*
 * Exercises the home activity: tab switching and back-to-exit, the news page's error and retry
 * view, the home content for a user 30 weeks along, and unread-message counts on the home badge
 * and in the message hub. loggedIn prepares the account each test logs in with. shown finds the
 * visible tab fragment, and badge reads a hub badge's count by reflection. The unread tests seed
 * an SMS, a notice and a doctor's reply on the server through HomeRoutes and the DoctorScreensTest
 * helpers before the home screen is launched.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.InformationDuringPregnancy;
import com.selbetor.jl.jlyf.model.MessageUnNumber;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.doctor.DoctorScreensTest;
import com.selbetor.jl.jlyf.view.activity.doctor.TheDoctorHomeActivity;
import com.selbetor.jl.jlyf.view.activity.web.WebActivity;
import com.selbetor.jl.jlyf.view.adapter.InformationDuringPregnancyAdapter;
import com.selbetor.jl.jlyf.view.fragment.MoreFragment;
import com.selbetor.jl.jlyf.view.fragment.NewHomeFragment;
import com.selbetor.jl.jlyf.view.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import server.Account;
import server.HomeRoutes;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A user 30 weeks pregnant, logged in as the login screen leaves it. */
    public static Account loggedIn(String phone) {
        AppRunner.grantAll();
        Account a = AppRunner.loggedIn(phone, "secret1");
        a.cusName = "王芳";
        // The due date is today plus 280 − 30·7 = 70 days, which puts the user at 30 weeks 0 days,
        // the "孕30周0天" the home test expects.
        a.dueDate = LocalDate.now().plusDays(280 - 30 * 7).toString();
        return a;
    }

    private static Fragment shown(MainActivity m) {
        // Returns the first fragment that has a view and is not hidden, or null if none does. The
        // callers cast or dereference the result, so a null surfaces as a failed instanceof or a
        // NullPointerException.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f.getView() != null && !f.isHidden()) return f;
        return null;
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        loggedIn("13800000001");
        MainActivity m = AppRunner.launch(MainActivity.class);
        assertTrue(shown(m) instanceof NewHomeFragment);
        AppRunner.click(m, R.id.rl_news);
        assertTrue(shown(m) instanceof NewsFragment);
        assertTrue(((android.widget.RadioButton) m.findViewById(R.id.newsButton)).isChecked());
        WebView web = shown(m).getView().findViewById(R.id.webview);
        assertEquals(Constant.HOST + "page/information/index/index.html", shadowOf(web).getLastLoadedUrl());
        AppRunner.click(m, R.id.moreButton);
        assertTrue(shown(m) instanceof MoreFragment);
        AppRunner.click(m, R.id.rl_home);
        assertTrue(shown(m) instanceof NewHomeFragment);
        // Going back to home must reuse the existing fragment: the manager holds exactly one
        // NewHomeFragment.
        assertEquals(1, m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewHomeFragment).count());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press keeps the activity alive; the second, with the same event, finishes
        // it.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(m.isFinishing());
    }

    @Test
    public void newsErrorViewRetries() {
        loggedIn("13800000002");
        MainActivity m = AppRunner.launch(MainActivity.class);
        AppRunner.click(m, R.id.rl_news);
        WebView web = shown(m).getView().findViewById(R.id.webview);
        // Reports error −2 to the page's own WebViewClient; the fragment must then show the retry
        // text and load a javascript: URL into the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", Constant.HOST);
        assertTrue(AppRunner.texts(shown(m).getView()).contains("重新加载"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // Retry reloads the news index, and a new page start then removes the retry view.
        AppRunner.click(m, R.id.online_error_btn_retry);
        assertEquals(Constant.HOST + "page/information/index/index.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, Constant.HOST, null);
        assertFalse(AppRunner.texts(shown(m).getView()).contains("重新加载"));
    }

    @Test
    public void homeShowsWeekBannerMustReadAndEntries() {
        loggedIn("13800000003");
        MainActivity m = AppRunner.launch(MainActivity.class);
        RecyclerView list = m.findViewById(R.id.rv_must_read);
        // Waits for the must-read list to fill, then settles so the week banner is drawn before
        // its texts are read.
        assertTrue(AppRunner.waitUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppRunner.settle(100);
        List<String> texts = AppRunner.texts(m.findViewById(R.id.tempHomeLayout));
        assertTrue(texts.toString(), texts.contains("孕30周0天"));
        List<String> titles = new java.util.ArrayList<>();
        for (InformationDuringPregnancy i : ((InformationDuringPregnancyAdapter) list.getAdapter()).getData()) titles.add(i.infoTitle);
        assertTrue(titles.toString(), titles.contains("数胎动的方法"));
        // The list follows the user's week: the fetal-movement article is in and the
        // early-pregnancy diet one is out.
        assertFalse(titles.toString(), titles.contains("孕早期饮食要点"));

        // indexOf would give −1 for a missing title, but the assertion above rules that out.
        list.findViewHolderForAdapterPosition(titles.indexOf("数胎动的方法")).itemView.performClick();
        Intent detail = AppRunner.nextStarted(1000);
        assertEquals(InformationDuringPregnancyDetilAcitvity.class.getName(), detail.getComponent().getClassName());
        Activity d = AppRunner.open(detail);
        assertTrue(AppRunner.waitUntil(() -> "数胎动的方法".equals(String.valueOf(d.getTitle())), 5000));
        // Opening the article once shows a read count of 1.
        assertTrue(AppRunner.texts(d.getWindow().getDecorView()).contains("阅读1次"));

        // The first child of the banner ViewPager must open an article URL in WebActivity.
        View page = ((android.view.ViewGroup) m.findViewById(R.id.vp)).getChildAt(0);
        page.performClick();
        Intent web = AppRunner.nextStarted(1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(Constant.HOST + "page/information/article/article.html?id="));

        // ids and targets are parallel arrays: clicking entry i must start targets[i].
        // HealthMonitorActivity is given by name as a string rather than through a class literal.
        int[] ids = {R.id.tv_health, R.id.tv_service, R.id.tv_doctor, R.id.tv_record, R.id.tv_reminder};
        String[] targets = {"com.selbetor.jl.jlyf.view.activity.HealthMonitorActivity", SelectServiceActivity.class.getName(),
                TheDoctorHomeActivity.class.getName(), RecordActivity.class.getName(), TheReminderOfActivity.class.getName()};
        for (int i = 0; i < ids.length; i++) {
            AppRunner.click(m, ids[i]);
            assertEquals(targets[i], AppRunner.nextStarted(1000).getComponent().getClassName());
        }
    }

    private static int badge(Activity a, String field) throws Exception {
        // Reads a private badge field of MessageHomeActivity. A null field counts as 0; otherwise
        // the badge object's own "number" field is read. A renamed field throws
        // NoSuchFieldException, which fails the test.
        Field f = MessageHomeActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        Object b = f.get(a);
        if (b == null) return 0;
        Field n = b.getClass().getDeclaredField("number");
        n.setAccessible(true);
        return n.getInt(b);
    }

    @Test
    public void unreadCountsReachBadgesAndLists() throws Exception {
        Account a = loggedIn("13800000004");
        // All three messages are seeded before MainActivity starts, so the first count it shows
        // already includes them.
        HomeRoutes.sendSms(a, "您的监护服务已开通");
        HomeRoutes.reportNotice(a, "TX1001", 2, "基线变异减少");
        // a doctor answers the user's question (the doctor's side of the server)
        JsonObject q = new JsonObject();
        q.addProperty("toUserId", DoctorScreensTest.doctor("韩医生", 1));
        q.addProperty("msg", "孕30周腰酸怎么办");
        JsonObject reply = new JsonObject();
        // The question is sent with the user's token, and its sessionId lets the admin path reply
        // into that session.
        reply.addProperty("sessionId", DoctorScreensTest.post("/api/consult/msg/send", q, WYSp.getString("sp.token", ""))
                .getAsJsonObject("data").get("sessionId").getAsString());
        reply.addProperty("msg", "注意休息，避免久坐");
        DoctorScreensTest.post("/api/admin/reply", reply, null);
        MainActivity m = AppRunner.launch(MainActivity.class);
        assertTrue(AppRunner.waitUntil(() -> m.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE, 5000));
        // The home badge shows 4, the sum of the hub badges checked below: 2 + 1 + 1.
        assertTrue(AppRunner.texts(m.findViewById(R.id.rl_message)).contains("4"));

        AppRunner.click(m, R.id.rl_message);
        Intent hub = AppRunner.nextStarted(1000);
        // The hub is started with the counts in a MessageUnNumber extra, and its dxNumber is 2.
        MessageUnNumber n = (MessageUnNumber) hub.getSerializableExtra("unNumber");
        assertEquals(2, n.dxNumber);
        Activity h = AppRunner.open(hub);
        assertEquals(2, badge(h, "qBadgeView2"));
        assertEquals(1, badge(h, "qBadgeView1"));
        assertEquals(1, badge(h, "qBadgeView"));

        // Opening platform messages clears that badge and stores dxTimes. The list then shows the
        // seeded SMS and a welcome text that uses the user's name.
        AppRunner.click(h, R.id.platformMessageRl);
        assertEquals(0, badge(h, "qBadgeView2"));
        assertNotNull(WYSp.getString("dxTimes", null));
        Activity p = AppRunner.open(AppRunner.nextStarted(1000));
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(p.getWindow().getDecorView()).contains("您的监护服务已开通"), 5000));
        assertTrue(AppRunner.texts(p.getWindow().getDecorView()).contains("亲爱的王芳，欢迎使用孕期助手，祝您孕期愉快！"));

        // The notice list shows the TX1001 notice reported above, marked 异常.
        AppRunner.click(h, R.id.readNoticeRl);
        Activity r = AppRunner.open(AppRunner.nextStarted(1000));
        assertTrue(AppRunner.waitUntil(() -> AppRunner.texts(r.getWindow().getDecorView()).contains("TX1001"), 5000));
        assertTrue(AppRunner.texts(r.getWindow().getDecorView()).contains("异常"));

        // Opening consultations starts the history with nType 1 and clears that badge, after which
        // the server reports zxNumber 0.
        AppRunner.click(h, R.id.consultYourDoctorRl);
        Intent hist = AppRunner.nextStarted(1000);
        assertEquals(1, hist.getIntExtra("nType", 0));
        assertEquals(0, badge(h, "qBadgeView"));
        assertEquals(0, ((MessageUnNumber) new UserManage(RuntimeEnvironment.getApplication()).getUnRead().getData()).zxNumber);
    }

    @Test
    public void unreadCountsOnlyWhatCameAfterTheLastLook() {
        Account a = loggedIn("13800000005");
        HomeRoutes.reportNotice(a, "TX2001", 1, "正常");
        UserManage um = new UserManage(RuntimeEnvironment.getApplication());
        // Before any time is stored, dxNumber is already 1.
        assertEquals(1, ((MessageUnNumber) um.getUnRead().getData()).dxNumber);
        // Stamping dxTimes and jdTimes with the server's current time limits later counts to newer
        // items. The SMS sent next gives dxNumber 1, and the earlier notice no longer counts in
        // jdNumber.
        WYSp.putString("dxTimes", String.valueOf(Server.now()));
        WYSp.putString("jdTimes", String.valueOf(Server.now()));
        HomeRoutes.sendSms(a, "新消息");
        MessageUnNumber n = (MessageUnNumber) um.getUnRead().getData();
        assertEquals(1, n.dxNumber);
        assertEquals(0, n.jdNumber);
    }
}
