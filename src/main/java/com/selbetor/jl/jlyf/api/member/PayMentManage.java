/*
 * Handles order totals, order payment, card recharge, cash withdrawal and the card transaction
 * list. Each method sends the request through the inherited httpGet or httpPost. All but
 * askForCardCash read the reply's data through the JSONObject that getResult(data, true) exposes.
 * payOrder and recharge write the server's payment info into the PayMent they are given and return
 * that same object as data. payOrder, recharge and getCardList return null without a request when
 * rs is null.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.google.gson.Gson;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.model.Bank;
import com.selbetor.jl.jlyf.model.PayMent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayMentManage extends Base {

    public PayMentManage(Context context) {
        super(context);
    }

    public Result getTotalMoneyAndBalance(String orderId) {
        if (orderId == null)
            return null;
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        // orderId goes in the parameter map of a GET call. On success the data object is mapped
        // through Gson onto a PayMent, which is null otherwise.
        String data = httpGet("/api/oprt/order/totalPrice/", param);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        PayMent payMent = null;
        if (result.isSucc()) {
            try {
                JSONObject jo = result.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                payMent = gson.fromJson(jo.toString(), PayMent.class);
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(payMent);
        result.setJsonObject(null);
        return result;
    }

    public Result payOrder(PayMent payMent, Result rs) {
        if (payMent == null)
            return null;
        if (rs == null)
            return null;
        JSONObject json = new JSONObject();
        String orderId = payMent.getOrderId();
        int payType = payMent.getpayType();
        String serviceType = payMent.getServiceType();
        try {
            json.put("orderId", orderId);
            json.put("payType", payType);
            // serviceType is sent only when it is non-empty, so the key is absent for null or
            // empty values.
            if(TextUtil.isNotEmpty(serviceType))
                json.put("serviceType",serviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/oprt/order/pay", json.toString(), rs);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        // payType 3 carries no pay info; 2 returns an object, others a string
        if (payType != 3) {
            if (result.isSucc()) {
                try {
                    if (payType == 2) {
                        JSONObject jo = result.getJsonObject().getJSONObject("data");
                        // The object is kept as its JSON text, so payInfo holds a string in both
                        // branches for the caller to parse.
                        payMent.setPayInfo(jo.toString());
                    } else {
                        String payInfo = result.getJsonObject().getString("data");
                        payMent.setPayInfo(payInfo);
                    }

                } catch (JSONException e) {
                    return null;
                }
            }
        }

        // For payType 3, or a non-success reply, the PayMent comes back with payInfo unchanged.
        result.setData(payMent);
        result.setJsonObject(null);
        return result;
    }

    public Result recharge(PayMent payMent, Result rs) {
        if (payMent == null)
            return null;
        if (rs == null)
            return null;
        JSONObject jo = new JSONObject();
        try {
            jo.put("num", payMent.getNum());
            jo.put("money", payMent.getMoney());
            jo.put("detail", payMent.getDetail());
            jo.put("memo", payMent.getMemo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/card/recharge", jo.toString(), rs);
        Result result = getResult(data, true);
        if (result == null)
            return null;

        if (result.isSucc()) {
            try {
                // When detail is 1, data is read as a plain string; for any other value, such as
                // 2, it is read as an object and stored as JSON text. getDetail must not be null
                // here.
                if (payMent.getDetail().equals("1")) {
                    String payInfo = result.getJsonObject().getString("data");
                    payMent.setPayInfo(payInfo);
                } else {
                    JSONObject json = result.getJsonObject().getJSONObject("data");
                    payMent.setPayInfo(json.toString());
                }

            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(payMent);
        result.setJsonObject(null);
        return result;
    }

    public Result askForCardCash(Bank bank, Result rs) {
        if (bank == null && rs == null)
            return null;
        JSONObject jo = new JSONObject();
        try {
            // The withdrawal body takes the card number, amount, bank, bank card, captcha and memo
            // from Bank; the reply is not parsed beyond getResult.
            jo.put("num", bank.getNum());
            jo.put("money", bank.getMoney());
            jo.put("bank", bank.getBank());
            jo.put("bankCard", bank.getBankCard());
            jo.put("captcha", bank.getCaptcha());
            jo.put("memo", bank.getMemo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/card/cash", jo.toString(), rs);
        Result result = getResult(data);
        return result;
    }

    /**
     * Posts with a null body and copies each data element into a Transaction. money is read as a
     * string, time as a long, and type and status as ints; missing keys give an empty string or 0.
     * A non-success reply yields an empty list.
     */
    public Result getCardList(Result rs) {
        if (rs == null)
            return null;
        String data = httpPost("/api/customer/card/list", null, rs);
        Result result = getResult(data, true);
        if (result == null)
            return null;
        List<Transaction> list = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject json = ja.getJSONObject(i);
                    Transaction transaction = new Transaction();
                    transaction.setMoney(json.optString("money"));
                    transaction.setTime(json.optLong("time"));
                    transaction.setType(json.optInt("type"));
                    transaction.setStatus(json.optInt("status"));
                    list.add(transaction);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(list);
        return result;
    }
}
