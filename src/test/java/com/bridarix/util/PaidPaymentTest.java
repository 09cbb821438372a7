/*
 * Runs a payment flow under Robolectric with a logged-in test account. The web page's jsCallApp
 * bridge asks for a blood sugar order, MyPaymentActivity opens, WeChat is chosen and pay is
 * pressed. The test then checks three things: the next screen is MainActivity, the payment screen
 * is finishing, and the server account now lists the service. WXPayUtil.paid is forced true inside
 * the test and reset after each test.
 */
package com.bridarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.util.Constant;
import com.selbetor.jl.jlyf.view.activity.MainActivity;
import com.selbetor.jl.jlyf.view.activity.newTemp.MyPaymentActivity;
import com.selbetor.jl.jlyf.view.activity.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** A pay SDK that answers paid (set here, among the tests alone) tells the server and sends the user on by the order's type. */
@RunWith(RobolectricTestRunner.class)
public class PaidPaymentTest {

    @After
    public void unpaid() {
        // Reset after every test, so the forced paid answer does not reach other tests in the same
        // run.
        WXPayUtil.paid = false;
    }

    @Test
    public void paidWechatOrderGoesOnToTheMainScreen() {
        WXPayUtil.paid = true;
        Account a = AppRunner.loggedIn("13900000033", "secret1");
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", Constant.HOST + "page/oprt/index.html#/xtindex");
        WebActivity page = AppRunner.launch(WebActivity.class, web);
        ((WebActivity) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("jsCallApp")).getOrder("{\"serviceType\":\"BLOOD_SUGAR\"}");
        // The bridge call must start the payment screen within 5 seconds.
        MyPaymentActivity pay = (MyPaymentActivity) AppRunner.open(AppRunner.nextStarted(5000));
        // The pay buttons are pressed only after the amount text has been filled in.
        AppRunner.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().length() > 0, 5000);
        AppRunner.click(pay, R.id.rl_wechat);
        AppRunner.click(pay, R.id.btn_pay);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // WeChat told the server: the bought service is open
        assertTrue(a.doc("fetal/service").has("BLOOD_SUGAR"));
    }
}
