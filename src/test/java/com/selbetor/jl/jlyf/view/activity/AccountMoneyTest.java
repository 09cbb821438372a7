/*
 * Drives the top-up and withdrawal screens and checks the transactions and balance the server then
 * holds for the account. Each test logs an account in through AppRunner, launches a screen with
 * the account number as an extra, types and clicks by view id, and polls with waitUntil because
 * the screens reach the server asynchronously.
 */
package com.selbetor.jl.jlyf.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** Top-up, withdrawal and the transaction list of the account balance, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountMoneyTest {

    /**
     * The screens read the account number from the "num" extra; here it is the account's cusId.
     */
    private static Intent withNum(Class<?> cls, Account a) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("num", a.cusId);
    }

    @Test
    public void topUpWithTheUnpaidSdkStaysPending() {
        Account a = AppRunner.loggedIn("13900000041", "secret1");
        ToUpActivity up = AppRunner.launch(ToUpActivity.class, withNum(ToUpActivity.class, a));
        AppRunner.type(up, R.id.edt_money, "100");
        AppRunner.click(up, R.id.llayout_wechat);
        AppRunner.click(up, R.id.btn_confirm);
        // With no real payment app each channel ends in its cancel toast: "用户取消" for WeChat,
        // "用户中途取消" for Alipay.
        assertTrue("the WeChat stand-in answered", AppRunner.waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppRunner.click(up, R.id.llayout_alipay);
        AppRunner.click(up, R.id.btn_confirm);
        assertTrue("the Alipay stand-in answered", AppRunner.waitUntil(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Each confirm creates its own order, so two cancelled payments leave two transactions;
        // type 1 with status 0 stays unpaid, and the screen stays open.
        assertEquals(2, a.list("transactions").size());
        JsonObject t = a.list("transactions").get(0);
        assertEquals(1, t.get("type").getAsInt());
        assertEquals(0, t.get("status").getAsInt());
        assertFalse(up.isFinishing());
    }

    @Test
    public void withdrawalNeedsTheSmsCodeAndDeductsTheBalance() {
        Account a = AppRunner.loggedIn("13900000042", "secret1");
        // The balance is set before launch so the screen loads 80.
        a.doc("card").addProperty("blance", 80.0);
        WithdrawActivity w = AppRunner.launch(WithdrawActivity.class, withNum(WithdrawActivity.class, a));
        AppRunner.type(w, R.id.edt_bank, "建设银行");
        AppRunner.type(w, R.id.edt_number, "6222000011112222");
        AppRunner.type(w, R.id.edt_money, "30");
        AppRunner.click(w, R.id.btn_get_yzm);
        // The code exists on the server only once the screen's request has arrived.
        assertTrue(AppRunner.waitUntil(() -> AppRunner.server().captcha(a.phone) != null, 5000));
        AppRunner.type(w, R.id.edt_yzm, AppRunner.server().captcha(a.phone));
        AppRunner.click(w, R.id.btn_confirm);
        assertTrue(AppRunner.waitUntil(() -> a.list("transactions").size() == 1, 5000));
        // 80 minus the 30 withdrawn leaves 50.
        assertEquals(50.0, a.doc("card").get("blance").getAsDouble(), 0.001);
        assertEquals(3, a.list("transactions").get(0).get("type").getAsInt());

        TransactionsActivity list = AppRunner.launch(TransactionsActivity.class);
        // The list is filled from the server after launch, so the adapter may still be null at
        // first.
        assertTrue(AppRunner.waitUntil(() -> ((ListView) list.findViewById(R.id.lv)).getAdapter() != null
                && ((ListView) list.findViewById(R.id.lv)).getAdapter().getCount() == 1, 5000));
    }
}
