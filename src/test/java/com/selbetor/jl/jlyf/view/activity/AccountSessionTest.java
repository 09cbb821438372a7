package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import server.Account;
import server.Crypto;
import server.Server;

/** Screens of a logged-in user: the bound phone change and the profile, each through the silent re-login on an expired token; the profile refresh. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {
    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
    }

    @After
    public void tearDown() {
        Server.tokenSeconds = 7200;
    }

    /** Registers the user on the server and logs in through UserManage, storing what the login screen stores. */
    private Account loggedIn(String phone, String pwd) {
        int id = server.nextId();
        Account a = new Account(String.valueOf(700000 + id), String.valueOf(600000 + id), phone);
        a.password = Crypto.md5(phone + pwd);
        a.cusName = "赵六";
        a.dueDate = LocalDate.now().plusDays(280 - 150).toString();
        server.accounts.put(phone, a);
        login(phone, pwd);
        WYSp.putString("sp.accout", phone);
        WYSp.putString("sp.password", pwd);
        return a;
    }

    private static void login(String phone, String pwd) {
        User u = new User();
        u.setUsername(phone);
        u.setPassword(pwd);
        u.setTimestamp(System.currentTimeMillis());
        assertTrue(new UserManage(RuntimeEnvironment.getApplication()).login(u).isSucc());
    }

    /** The token has expired by the last step: the screen logs in again with the stored account and repeats the step. */
    @Test
    public void changeBoundPhoneThroughReLogin() {
        Server.tokenSeconds = 0;
        Account acc = loggedIn("13600000001", "secret1");
        Server.tokenSeconds = 7200;
        String expired = WYSp.getString("sp.token", "");
        Activity a = AppRunner.launch(AlterPhoneActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.tv_info)).getText().toString().contains("136****0001"));
        AppRunner.type(a, R.id.et_phone, "13600000002");
        AppRunner.click(a, R.id.tv_yzm);
        assertTrue(AppRunner.waitUntil(() -> server.captcha("13600000002") != null, 5000));
        AppRunner.type(a, R.id.et_yzm, server.captcha("13600000002"));
        AppRunner.click(a, R.id.btn_confirm);

        Intent i = AppRunner.nextStarted(8000);
        assertNotNull(i);
        assertEquals(PersonalActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(!expired.equals(WYSp.getString("sp.token", "")));
        assertEquals(acc, server.accounts.get("13600000002"));
        assertEquals(Crypto.md5("13600000002secret1"), acc.password);
        assertEquals("13600000002", WYSp.getString("sp.accout", ""));

        // Expired again when 个人资料 opens: it logs in again and repeats its encrypted request with the key it read before.
        Server.tokenSeconds = 0;
        login("13600000002", "secret1");
        Server.tokenSeconds = 7200;
        Activity p = AppRunner.open(i);
        TextView phone = p.findViewById(R.id.tv_phone);
        assertTrue(AppRunner.waitUntil(() -> "13600000002".equals(phone.getText().toString()), 8000));
    }

    @Test
    public void profileRefreshFillsCache() {
        Account acc = loggedIn("13600000003", "secret1");
        AppRunner.launch(WYBaseActivity.class);
        assertTrue(AppRunner.waitUntil(() -> com.bridarix.PWYApp.getInstance().getLoading(), 5000));
        assertEquals(acc.cusName, WYCache.getInstance().getCusName());
        assertEquals("21", WYCache.getInstance().getFetusWeek());
        assertEquals("3", WYCache.getInstance().getFetusWeekDay());
    }
}
