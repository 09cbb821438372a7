/*
 * Runs the account screens from the login screen: login, its refusals, registration and password
 * reset, each through AppRunner typing and clicks. Accounts are seeded straight into the Server's
 * accounts map or created through the screens. Each test checks both what the server then holds
 * and the session values the app wrote to WYSp. setUp fetches the server and grants permissions
 * before every test, so seeded accounts and captchas are read from that one instance.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import server.Account;
import server.Crypto;
import server.Server;

/** The account jobs through their screens, from the login screen, against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set in setUp before each test; the account seeding and the captcha polling use this
     * instance.
     */
    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        AppRunner.grantAll();
    }

    /** A registered user, stored as the server's register endpoint stores one. */
    static Account account(Server s, String phone, String pwd) {
        int id = s.nextId();
        Account a = new Account(String.valueOf(900000 + id), String.valueOf(800000 + id), phone);
        a.password = Crypto.md5(phone + pwd);
        a.cusName = "李四";
        a.dueDate = LocalDate.now().plusDays(100).toString();
        s.accounts.put(phone, a);
        return a;
    }

    /**
     * Only types and clicks; callers wait for the outcome themselves.
     */
    private static void login(Activity a, String phone, String pwd) {
        AppRunner.type(a, R.id.edt_user, phone);
        AppRunner.type(a, R.id.edt_password, pwd);
        AppRunner.click(a, R.id.btn_login);
    }

    /**
     * Polls the latest toast for up to 5000 ms and returns whether it ever equalled text, so
     * callers wrap it in assertTrue.
     */
    private static boolean toasted(String text) {
        return AppRunner.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * The null check comes first so that an unopened screen fails with "nothing opened" instead of
     * a NullPointerException.
     */
    private static void assertOpens(Class<?> cls, Intent i) {
        assertNotNull("nothing opened", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    @Test
    public void logIn() {
        Account acc = account(server, "13700000001", "secret1");
        Activity a = AppRunner.launch(NewLoginActivity.class);
        login(a, "13700000001", "secret1");
        assertOpens(MainActivity.class, AppRunner.nextStarted(5000));
        assertEquals(acc.cusId, WYSp.getString("cusId", ""));
        assertEquals("13700000001", WYSp.getString("sp.accout", ""));
        assertEquals("secret1", WYSp.getString("sp.password", ""));
        // The token must split into exactly three dot-separated parts, and the key must be 32
        // characters long.
        assertEquals(3, WYSp.getString("sp.token", "").split("\\.").length);
        assertEquals(32, WYSp.getString("sp.key", "").length());
        // The expiry is stored in seconds, so it is multiplied by 1000 before comparing with the
        // current time in milliseconds.
        assertTrue(WYSp.getLong("sp.expire", 0L) * 1000 > System.currentTimeMillis());
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) { // the token stays out of the system log
            assertFalse(line.msg, line.msg.contains(WYSp.getString("sp.token", "")));
        }
    }

    @Test
    public void logInRefusals() {
        account(server, "13700000002", "secret1");
        Activity a = AppRunner.launch(NewLoginActivity.class);
        // Empty fields are refused before any request, so the toast is read at once without
        // waiting.
        login(a, "", "");
        assertEquals("请输入手机号码和密码", ShadowToast.getTextOfLatestToast());
        login(a, "13700000002", "wrong12");
        assertTrue(toasted("密码错误，请重新输入"));
        login(a, "13700000099", "secret1");
        assertTrue(toasted("该手机号码尚未注册，请先注册"));
        // A wait of 0 confirms that none of the three attempts opened a screen, and no token was
        // stored.
        assertEquals(null, AppRunner.nextStarted(0));
        assertEquals("", WYSp.getString("sp.token", ""));
    }

    @Test
    public void register() {
        Activity a = AppRunner.launch(NewLoginActivity.class);
        AppRunner.click(a, R.id.tv_regist);
        a = AppRunner.open(AppRunner.nextStarted(1000));
        AppRunner.type(a, R.id.edt_phone_number, "13700000003");
        AppRunner.click(a, R.id.tv_get_yzm);
        // The code exists on the server only after the request arrives, so it is polled for before
        // it is typed.
        assertTrue(AppRunner.waitUntil(() -> server.captcha("13700000003") != null, 5000));
        AppRunner.type(a, R.id.edt_yzm, server.captcha("13700000003"));
        AppRunner.type(a, R.id.edt_password, "secret1");
        AppRunner.click(a, R.id.btn_next);

        Activity f = AppRunner.open(AppRunner.nextStarted(1000));
        assertEquals(RegisterFinishedActivity.class, f.getClass());
        GridView grid = f.findViewById(R.id.gridview);
        // The 11 cells appear only after the adapter loads; the first one starts checked.
        assertTrue(AppRunner.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 11, 5000));
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb)).isChecked());
        grid.getChildAt(4).performClick(); // 妊娠期糖尿病 replaces 无高危因素
        AppRunner.settle(100);
        assertTrue(((CheckBox) grid.getChildAt(4).findViewById(R.id.cb)).isChecked());
        assertTrue(!((CheckBox) grid.getChildAt(0).findViewById(R.id.cb)).isChecked());
        AppRunner.type(f, R.id.et_name, "王五");
        AppRunner.type(f, R.id.tv_select_birthday, "1994-02-03");
        AppRunner.click(f, R.id.tv_last_yuejin); // gestational week instead of due date
        AppRunner.click(f, R.id.ll_yunzhou);
        // Confirming the picker without changing it leaves 28 weeks and 0 days.
        ShadowDialog.getLatestDialog().findViewById(com.bridarix.R.id.btn_datetime_sure).performClick();
        assertEquals("28", ((TextView) f.findViewById(R.id.tv_zhou)).getText().toString());
        assertEquals("0", ((TextView) f.findViewById(R.id.tv_day)).getText().toString());
        AppRunner.click(f, R.id.btn_register);

        assertOpens(MainActivity.class, AppRunner.nextStarted(5000));
        Account acc = server.accounts.get("13700000003");
        assertEquals("王五", acc.cusName);
        // 28 weeks and 0 days are stored as 28 × 7 = 196 gestational days.
        assertEquals(28 * 7, acc.gestDays());
        // Only the picked cell's code is kept; the cleared first choice is absent.
        assertEquals(Arrays.asList("4"), acc.riskFactors);
        assertEquals(acc.cusId, WYSp.getString("cusId", ""));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        account(server, "13700000004", "secret1");
        Activity a = AppRunner.launch(NewLoginActivity.class);
        AppRunner.click(a, R.id.tv_forget_pwd);
        Activity f = AppRunner.open(AppRunner.nextStarted(1000));
        AppRunner.type(f, R.id.edt_phone_number, "13700000004");
        AppRunner.click(f, R.id.tv_get_yzm);
        assertTrue(AppRunner.waitUntil(() -> server.captcha("13700000004") != null, 5000));
        String code = server.captcha("13700000004");
        // The typed code always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        AppRunner.type(f, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        AppRunner.type(f, R.id.edt_password, "newpass2");
        AppRunner.click(f, R.id.btn_next);
        assertTrue(toasted("验证码错误，请重新输入"));
        AppRunner.type(f, R.id.edt_yzm, code);
        AppRunner.click(f, R.id.btn_next);

        // A successful reset returns to the login screen, where the new password must then work.
        Activity l = AppRunner.open(AppRunner.nextStarted(5000));
        assertEquals(NewLoginActivity.class, l.getClass());
        login(l, "13700000004", "newpass2");
        assertOpens(MainActivity.class, AppRunner.nextStarted(5000));
    }
}
