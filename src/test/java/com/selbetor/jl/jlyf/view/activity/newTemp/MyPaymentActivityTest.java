/*
 * Opens the payment screen for an order created on the server, chooses a way to pay, and checks
 * the order status, the card balance and the account's transaction list. payScreen builds the
 * intent and waits for the amount to show, so the clicks follow a loaded order.
 */
package com.selbetor.jl.jlyf.view.activity.newTemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** Paying an order with the balance or a pay SDK, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentActivityTest {

    /**
     * The order id comes from the server's order object. The wait's result is ignored, so a screen
     * that never shows an amount is still returned.
     */
    static MyPaymentActivity payScreen(JsonObject order, int type) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyPaymentActivity.class);
        it.putExtra("orderId", order.get("orderId").getAsString());
        it.putExtra("type", type);
        MyPaymentActivity pay = AppRunner.launch(MyPaymentActivity.class, it);
        AppRunner.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().length() > 0, 5000);
        return pay;
    }

    @Test
    public void balancePayDeductsAndRoutesOn() {
        Account a = AppRunner.loggedIn("13900000031", "secret1");
        a.doc("card").addProperty("blance", 50.0);
        JsonObject order = AppRunner.server().newOrder(a, 30);
        MyPaymentActivity pay = payScreen(order, 4);
        AppRunner.click(pay, R.id.rl_account);
        AppRunner.click(pay, R.id.btn_pay);
        assertTrue(AppRunner.waitUntil(pay::isFinishing, 5000));
        // Status 1 marks the order paid, and the balance drops by the amount owed: 50.0 − 30 =
        // 20.0.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(20.0, a.doc("card").get("blance").getAsDouble(), 0.001);
        assertEquals(2, a.list("transactions").get(0).get("type").getAsInt());
    }

    @Test
    public void shortBalanceLeavesOnlyThePaySdksWhichAnswerUnpaid() {
        Account a = AppRunner.loggedIn("13900000032", "secret1");
        a.doc("card").addProperty("blance", 10.0);
        JsonObject order = AppRunner.server().newOrder(a, 30);
        MyPaymentActivity pay = payScreen(order, 0);
        // 10.0 is below the 30 owed, so the short-balance label is visible and tapping the balance
        // row leaves its box unchecked.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_no_enough).getVisibility());
        AppRunner.click(pay, R.id.rl_account);
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_account)).isChecked());
        AppRunner.click(pay, R.id.btn_pay);
        // The pay SDK answers unpaid, so after 500 ms the screen is still open, the status is
        // still 0 and the balance is still 10.0.
        AppRunner.settle(500);
        assertFalse(pay.isFinishing());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(10.0, a.doc("card").get("blance").getAsDouble(), 0.001);
    }
}
