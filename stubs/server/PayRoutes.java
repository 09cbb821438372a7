// Stand-in for the app's back-end server: order prices and payment, the account card (balance, top-up, withdrawal, transactions).
package server;

import static server.Server.fail;
import static server.Server.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PayRoutes {
    private PayRoutes() {
    }

    /** Transaction types and states as the app shows them. */
    static final int RECHARGE = 1, SPEND = 2, WITHDRAW = 3, PENDING = 0, DONE = 3;

    /** The user's balance in yuan (the card doc's "blance", as the app reads it). */
    static double balance(Account a) {
        JsonObject card = a.doc("card");
        return card.has("blance") ? card.get("blance").getAsDouble() : 0;
    }

    static void addTransaction(Account a, int type, int status, double money) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("status", status);
        t.addProperty("money", String.format("%.2f", money));
        t.addProperty("time", Server.now());
        a.list("transactions").add(0, t);
    }

    static JsonObject order(Server s, Account a, String orderId) {
        JsonObject o = orderId == null ? null : s.orders.get(orderId);
        if (o == null || !a.cusId.equals(o.get("cusId").getAsString())) throw new Server.Fail("SYS_000001", "订单不存在");
        return o;
    }

    /** A paid order takes effect: a service order opens its service, a report order requests its record's interpretation. */
    static void settle(Server s, Account a, JsonObject o) {
        o.addProperty("status", 1);
        Object[] sv = FetalRoutes.service(AccountRoutes.str(o, "serviceType"));
        if (sv != null) FetalRoutes.grant(a, (String) sv[1], (int) sv[4]);
        if (o.has("fmonId")) ReportRoutes.request(s, a, ReportRoutes.record(a, AccountRoutes.str(o, "fmonId")));
    }

    public static void register(Server s) {
        // 10032: price and balance
        s.route("GET", "/api/oprt/order/totalPrice/{orderId}", r -> {
            Account a = r.user();
            JsonObject o = order(s, a, r.vars.get("orderId"));
            JsonObject d = new JsonObject();
            d.addProperty("orderId", o.get("orderId").getAsString());
            d.addProperty("totalPrice", o.get("price").getAsDouble());
            d.addProperty("balance", balance(a));
            return ok(d);
        });
        // 10033: payType 3 balance (deducted now), 2 WeChat / 1 Alipay (paid only when the pay SDK confirms)
        s.route("POST", "/api/oprt/order/pay", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            JsonObject o = order(s, a, b.get("orderId").getAsString());
            double price = o.get("price").getAsDouble();
            int payType = b.get("payType").getAsInt();
            if (o.get("status").getAsInt() == 1) return fail("SYS_000001", "订单已支付");
            if (payType == 3) {
                if (balance(a) < price) return fail("CUS_000021", "账户余额不足");
                a.doc("card").addProperty("blance", balance(a) - price);
                settle(s, a, o);
                addTransaction(a, SPEND, DONE, price);
                return r.okEnc(null);
            }
            String payId = "P" + s.nextId();
            o.addProperty("payId", payId);
            if (payType == 2) {
                JsonObject wx = new JsonObject();
                wx.addProperty("prepayid", payId);
                wx.addProperty("orderId", o.get("orderId").getAsString());
                wx.addProperty("total_fee", Math.round(price * 100));
                wx.addProperty("notify_url", s.host() + "pay/notify");
                return r.okEnc(wx);
            }
            return r.okEnc("out_trade_no=" + payId + "&total_amount=" + String.format("%.2f", price) + "&notify_url=" + s.host() + "pay/notify");
        });
        // the pay provider's notice (sent by the pay-SDK stand-ins once paid): the order of that payId is paid
        s.route("POST", "/api/pay/notify", r -> {
            String payId = r.param("payId");
            for (JsonObject o : s.orders.values()) {
                if (!o.has("payId") || !o.get("payId").getAsString().equals(payId) || o.get("status").getAsInt() == 1) continue;
                for (Account a : s.accounts.values()) if (a.cusId.equals(o.get("cusId").getAsString())) settle(s, a, o);
                return ok(null);
            }
            return fail("SYS_000001", "订单不存在");
        });
        // 10010: the card (balance)
        s.route("POST", "/api/customer/card/get", r -> {
            Account a = r.user();
            JsonObject d = new JsonObject();
            d.addProperty("num", a.cusId);
            d.addProperty("blance", balance(a));
            return r.okEnc(d);
        });
        // 10037: a pending top-up; the pay info as the app reads it (reply not AES): Alipay (detail 1) a text, WeChat (2) an object
        s.route("POST", "/api/customer/card/recharge", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            double money = b.get("money").getAsDouble();
            if (money <= 0) return fail("SYS_000001", "充值金额不正确");
            addTransaction(a, RECHARGE, PENDING, money);
            String payId = "R" + s.nextId();
            if (!"2".equals(AccountRoutes.str(b, "detail"))) return ok("out_trade_no=" + payId + "&total_amount=" + String.format("%.2f", money));
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", payId);
            wx.addProperty("total_fee", Math.round(money * 100));
            return ok(wx);
        });
        // 10057: SMS code to the account's phone for a withdrawal
        s.route("POST", "/api/customer/card/captcha", r -> {
            s.issueCaptcha(r.user().phone);
            return ok(null);
        });
        // 10058: withdrawal to a bank card, held for review
        s.route("POST", "/api/customer/card/cash", r -> {
            Account a = r.user();
            JsonObject b = r.obj();
            s.checkCaptcha(a.phone, b.get("captcha").getAsString());
            double money = b.get("money").getAsDouble();
            if (money <= 0 || money > balance(a)) return fail("CUS_000021", "账户余额不足");
            a.doc("card").addProperty("blance", balance(a) - money);
            addTransaction(a, WITHDRAW, PENDING, money);
            return ok(null);
        });
        // 10059: transactions, newest first
        s.route("POST", "/api/customer/card/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : new ArrayList<>(r.user().list("transactions"))) list.add(t);
            return r.okEnc(list);
        });
        // 10078: the user's orders, paged
        s.route("POST", "/api/oprt/order/page", r -> {
            String cusId = r.user().cusId;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.orders.values()) if (cusId.equals(o.get("cusId").getAsString())) mine.add(o);
            return Server.page(mine, r);
        });
    }
}
