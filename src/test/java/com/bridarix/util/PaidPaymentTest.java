package com.bridarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** A pay SDK that answers paid (set here, among the tests alone) sends the user on by the order's type. */
@RunWith(RobolectricTestRunner.class)
public class PaidPaymentTest {

    @After
    public void unpaid() {
        WXPayUtil.paid = false;
    }

    @Test
    public void paidWechatOrderGoesOnToTheMainScreen() {
        WXPayUtil.paid = true;
        Account a = AppRunner.loggedIn("13900000033", "secret1");
        JsonObject order = AppRunner.server().newOrder(a, 30);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyPaymentActivity.class);
        it.putExtra("orderId", order.get("orderId").getAsString());
        MyPaymentActivity pay = AppRunner.launch(MyPaymentActivity.class, it);
        AppRunner.click(pay, R.id.rl_wechat);
        AppRunner.click(pay, R.id.btn_pay);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
