/*
 * Wraps the account and content HTTP endpoints. Each method builds a JSON body or query map, sends
 * it through the inherited httpPost or httpGet, and turns the response text into a Result with
 * getResult. Where a typed value is needed, it then swaps the raw JSON or string payload for that
 * value through setData. login and getUserInfo also fill shared state: login writes the token,
 * expiry, derived key and customer id to WYSp, and getUserInfo copies profile fields into the
 * WYCache singleton. A null Result from getResult is returned unchanged, so callers must handle
 * null as well as an unsuccessful Result.
 */
package com.selbetor.jl.jlyf.api.member;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.bridarix.net.AESOperator;
import com.bridarix.util.Base64Util;
import com.bridarix.util.ILog;
import com.bridarix.util.MD5Util;
import com.bridarix.util.TextUtil;
import com.bridarix.view.widget.ViewPagerAd;
import com.selbetor.jl.jlyf.cache.WYCache;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Account;
import com.selbetor.jl.jlyf.model.InformationDuringPregnancy;
import com.selbetor.jl.jlyf.model.Login;
import com.selbetor.jl.jlyf.model.MessageUnNumber;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.RiskFactors;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.util.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so every piece of state these methods share lives in WYSp, WYCache
 * or the inherited Base.
 */
public class UserManage extends Base {

    public UserManage(Context context) {
        super(context);
    }

    /**
     * Logs in by phone number and password, then unpacks the returned token to store the customer
     * id and the key used for later decryption.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Result login(User user) {
        if (user == null) {
            return null;
        }
        // Builds md5(md5(username + password) + timestamp), so a phone "138" with password "pw" at
        // timestamp t sends md5(md5("138pw") + t). The inner md5(username + password) is the same
        // value that finishRegister, resetPwd and resetPhone send, and the outer layer changes
        // with each timestamp.
        String password = MD5Util.encode(MD5Util.encode(user.getUsername()
                + user.getPassword())
                + user.getTimestamp());
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", user.getUsername());
            jo.put("password", password);
            jo.put("timestamp", user.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = httpPost("/api/customer/account/login", jo.toString(), null);
        // The true flag is passed where the method later reads result.getJsonObject();
        // finishRegister and the other one-argument callers never read it.
        Result result = getResult(data, true);

        if (result == null) {
            return null;
        }

        if (result.isSucc()) {
            try {
                JSONObject jsonObject = result.getJsonObject().getJSONObject(
                        "data");
                if (jsonObject != null) {
                    long expire = jsonObject.optLong("expire");
                    String token = jsonObject.optString("token");
                    // Expiry and token are saved before the token is parsed, so they stay stored
                    // even if a later step fails.
                    WYSp.putLong("sp.expire", expire);
                    WYSp.putString("sp.token", token);

                    // The token is a JWT; its payload is the second dot-separated part
                    String[] str = token.split("\\.");

                    // Requires the token to have at least two dot-separated segments. The middle
                    // one is Base64-decoded as UTF-8 JSON and mapped onto Account.
                    String decode = new String(Base64Util.decode(str[1]), StandardCharsets.UTF_8);

                    Gson gson = new Gson();
                    Account accountEntity = gson.fromJson(decode, Account.class);

                    String data1 = accountEntity.getData();
                    String iss = accountEntity.getIss();
                    String jti = accountEntity.getJti();

                    // The AES key is md5 of the iss and jti claims joined together. It is kept as
                    // "sp.key" so the same key can be reused after this method returns.
                    String key = MD5Util.encode(iss + jti);
                    WYSp.putString("sp.key", key);

                    // The data claim is decrypted with that key, and the plaintext is JSON for
                    // Login, which supplies the cusId stored next.
                    String decrypt = AESOperator.decrypt(data1, key);

                    Login login = gson.fromJson(decrypt, Login.class);

                    WYSp.putString("cusId", login.getCusId());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops the parsed response object once its fields are stored, so callers only get the
        // status and message parts of the Result.
        result.setJsonObject(null);
        return result;
    }

    /**
     * Asks the server to send a verification code to the user's phone as a GET query parameter.
     */
    public Result sendYZCode(User user) {
        if (user == null) {
            return null;
        }
        Map<String, String> param = new HashMap<>();
        param.put("phone", user.getUsername());
        String data = httpGet("/api/customer/account/captcha", param);
        Result result = getResult(data, true);
        if (result == null) {
            return null;
        }
        if (result.isSucc()) {

        }
        // Puts the request User back on the Result so the caller can tell which phone the code was
        // sent to.
        result.setData(user);
        result.setJsonObject(null);
        return result;
    }

    /**
     * Registers a new account. The keys of the user's CheckBox map become the riskFactors array,
     * and mChange picks which pregnancy date fields are sent.
     */
    public Result finishRegister(User user, String mChange) {
        if (user == null) {
            return null;
        }
        Map<String, CheckBox> map = user.getMap();
        JSONArray ja = new JSONArray();
        // An empty selection is sent as a single "99" entry rather than an empty array. The map
        // must not be null, because size() is called on it directly.
        if (map.size() == 0) {
            ja.put("99");
        } else {
            for (Map.Entry<String, CheckBox> entry : map.entrySet()) {
                String key = entry.getKey();
                ja.put(key);
            }
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", user.getUsername());
            // Only the single md5(username + password) is sent here, the same value that login
            // hashes again with the timestamp.
            jo.put("password", MD5Util.encode(user.getUsername()
                    + user.getPassword()));
            jo.put("cusName", user.getCusName());
            jo.put("birthday", user.getBirthday());
            // When mChange contains the marker text, only dueDate is sent. Otherwise the week and
            // day pair is sent and dueDate is left out.
            if (mChange.contains("孕周")) {
                jo.put("dueDate", user.getDueDate());
            } else {
                jo.put("gestationalWeek", user.getGestationalWeek());
                jo.put("gestationalWeekDay", user.getGestationalWeekDay());
            }
            jo.put("captcha", user.getCaptcha());
            jo.put("riskFactors", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/account/register", jo.toString(), null);
        Result result = getResult(data);
        if (result == null) {
            return null;
        }
        result.setData(user);
        return result;
    }

    /**
     * Checks a phone number against the server. TAG is copied onto the Result through setInstance
     * so that a shared callback can tell which caller it belongs to.
     */
    public Result checkAccount(User user, String TAG) {
        if (user == null) {
            return null;
        }
        Map<String, String> param = new HashMap<>();
        param.put("phone", user.getUsername());
        String data = httpGet("/api/customer/account/phone/check", param);
        Result result = getResult(data);
        if (result == null) {
            return null;
        }
        result.setInstance(TAG);
        return result;
    }

    /**
     * Resets the password using the verification code. The new password is hashed the same way as
     * at registration, with the phone number as salt.
     */
    public Result resetPwd(User user) {
        if (user == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", user.getUsername());
            jo.put("password", MD5Util.encode(user.getUsername()
                    + user.getPassword()));
            jo.put("captcha", user.getCaptcha());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = httpPost("/api/customer/account/password/reset", jo.toString(), null);
        Result result = getResult(data);
        if (result == null) {
            return null;
        }
        result.setData(user);
        return result;
    }

    /**
     * Moves the account from oldPhone to phone. The password is hashed with the new phone number,
     * so it matches what login will compute with that number.
     */
    public Result resetPhone(User user) {
        if (user == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", user.getUsername());
            jo.put("oldPhone", user.getOldPhone());
            jo.put("password", MD5Util.encode(user.getUsername()
                    + user.getPassword()));
            jo.put("captcha", user.getCaptcha());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/customer/account/phone/reset", jo.toString(), null);
        Result result = getResult(data);
        if (result == null) {
            return null;
        }
        result.setData(user);
        return result;
    }

    /**
     * Takes an earlier Result and passes it to httpPost as the third argument, then loads the
     * profile into WYCache on success.
     */
    public Result getUserInfo(Result rs) {
        if (rs == null) {
            return null;
        }
        String data = httpPost("/api/customer/account/info", null, rs);
        Result result = getResult(data, true);

        if (result == null) {
            return null;
        }

        if (result.isSucc()) {
            try {
                JSONObject jsonObject = result.getJsonObject().getJSONObject(
                        "data");
                if (jsonObject != null) {
                    // Each text field is read with an empty-string default and passed through
                    // TextUtil.fomat before it is cached. A field missing from the response
                    // therefore overwrites any earlier cached value.
                    WYCache cache = WYCache.getInstance();
                    cache.setCusId(
                            TextUtil.fomat(jsonObject.optString("cusId", "")));
                    cache.setCusName(TextUtil
                            .fomat(jsonObject.optString("cusName", "")));
                    cache.setCusZp(
                            TextUtil.fomat(jsonObject.optString("cusZp", "")));
                    cache.setCusZpSmall(TextUtil
                            .fomat(jsonObject.optString("cusZpSmall", "")));
                    // Of the cached fields, only the small photo is also written to WYSp, so it
                    // stays stored after the in-memory cache is lost.
                    WYSp.putString("cusZpSmall", cache.cusZpSmall);
                    cache.setFetusDays(TextUtil
                            .fomat(jsonObject.optString("fetusDays", "")));
                    cache.setFetusWeek(TextUtil
                            .fomat(jsonObject.optString("fetusWeek", "")));
                    cache.setFetusWeekDay(TextUtil
                            .fomat(jsonObject.optString("fetusWeekDay", "")));
                    cache.setFetusWight(TextUtil
                            .fomat(jsonObject.optString("fetusWight", "")));
                    cache.setFetusHeight(TextUtil
                            .fomat(jsonObject.optString("fetusHeight", "")));
                    cache.setBirthDays(TextUtil
                            .fomat(jsonObject.optString("birthDays", "")));

                    cache.setTestDate(TextUtil
                            .fomat(jsonObject.optString("testDate", "")));
                    cache.setTestPrompt(TextUtil
                            .fomat(jsonObject.optString("testPrompt", "")));
                    cache.setTestContent(TextUtil
                            .fomat(jsonObject.optString("testContent", "")));
                    cache.setTestNotice(TextUtil
                            .fomat(jsonObject.optString("testNotice", "")));
                    cache.setHospital(TextUtil.fomat(jsonObject.optString("hospital", "")));
                    cache.setFetalInformation(TextUtil
                            .fomat(jsonObject.optString("fetalInformation", "")));
                    // optInt gives 0 when the field is absent, so a missing switchState or
                    // remindinState is cached as 0.
                    cache.setSwitchState(jsonObject.optInt("switchState"));
                    // The server's remindinState field is stored through setCompleteState.
                    cache.setCompleteState(jsonObject.optInt("remindinState"));

                    // optBoolean defaults to false, so a response without the flag clears any
                    // stored true value.
                    WYSp.putBoolean("ifFirstTestWeight", jsonObject.optBoolean("ifFirstTestWeight"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        result.setJsonObject(null);
        return result;
    }

    /**
     * Fetches the home page carousel with an empty JSON object "{}" as the body.
     */
    public Result getCarouseList() {
        JSONObject jo = new JSONObject();
        String data = httpPost("/api/info/homePage/carouse/list", jo.toString(),
                null);
        Result result = getResult(data, true);

        if (result == null) {
            return null;
        }

        List<ViewPagerAd.ViewPagerItem> topLinks = new ArrayList<>();

        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                // Elements that are not JSON objects give null from optJSONObject and are skipped
                // rather than failing the whole list.
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject json = ja.optJSONObject(i);
                    if (json != null) {
                        String id = json.optString("id", "");
                        String imagePath = json.optString("imagePath", "");
                        String title = json.optString("title", "");
                        // Each item passes imagePath, title, null and id to ViewPagerItem, and
                        // missing fields become empty strings.
                        topLinks.add(new ViewPagerAd.ViewPagerItem(imagePath, title, null, id));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The list is set even when the call failed, so a failed call yields an empty list instead
        // of null data.
        result.setData(topLinks);
        result.setJsonObject(null);
        return result;
    }

    /**
     * mUser must be non-null, because unlike the account methods there is no null guard. Posts the
     * week number and maps the string payload to a list.
     */
    public Result getInfoId(User mUser) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("week", mUser.getWeek());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/info/YqMustRead", jo.toString(),
                null);
        // This overload is used where the response is read afterwards as a string through
        // getStringData rather than as a JSONObject.
        Result result = getResult(data, false, true);

        if (result == null) {
            return null;
        }
        ILog.eLong("long", result.getStringData());
        // The string payload is converted with GsonUtil, and the raw string is cleared afterwards
        // so only the typed list remains on the Result.
        List<InformationDuringPregnancy> datas = GsonUtil.GsonToList(result.getStringData(), InformationDuringPregnancy.class);

        result.setData(datas);
        result.setStringData(null);
        return result;
    }

    public Result getInfo(User mUser) {
        // The id is joined into the path directly, so a null infoId produces a request to
        // ".../get/null".
        String data = httpGet("/api/info/get/" + mUser.getInfoId(), null);
        Result result = getResult(data, false, true);

        if (result == null) {
            return null;
        }
        InformationDuringPregnancy pregnancy = GsonUtil.GsonToBean(result.getStringData(), InformationDuringPregnancy.class);
        result.setData(pregnancy);
        result.setStringData(null);
        return result;
    }

    /**
     * Returns the Result from getResult directly, which may be null.
     */
    public Result getCardCaptcha() {
        String data = httpPost("/api/customer/card/captcha", null, null);
        Result result = getResult(data);

        return result;
    }

    /**
     * Loads the enumeration values for the "gwys" type keyword and maps each one to a RiskFactors
     * entry.
     */
    public Result getRiskFactors() {
        JSONObject json = new JSONObject();
        try {
            json.put("typeKeyword", "gwys");
        } catch (JSONException e) {
            // Unlike the other methods, a JSON error here makes the whole call return null.
            return null;
        }
        String data = httpPost("/api/sys/enum/val/list", json.toString(), null);
        Result result = getResult(data, true);
        if (result == null) {
            return null;
        }
        List<RiskFactors> list = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    RiskFactors riskFactors = new RiskFactors();
                    // getJSONObject throws on any element that is not an object. The handler below
                    // then returns null for the whole list rather than skipping the entry, which
                    // differs from getCarouseList.
                    JSONObject jo = ja.getJSONObject(i);
                    riskFactors.setValEnName(jo.optString("valEnName"));
                    riskFactors.setValValue(jo.optString("valValue"));
                    riskFactors.setValZhName(jo.optString("valZhName"));
                    list.add(riskFactors);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(list);
        result.setJsonObject(null);
        return result;
    }

    /**
     * Sends the three stored last-read times to the server, each read from WYSp with a null
     * default when missing, and gets back the unread counts.
     */
    public Result getUnRead() {
        Map<String, String> map = new HashMap<>();
        String tongzhi = WYSp.getString("dxTimes", null);
        String jiankang = WYSp.getString("jdTimes", null);
        String zhuanjia = WYSp.getString("zxTimes", null);
        map.put("dxTimes", tongzhi);
        map.put("jdTimes", jiankang);
        map.put("zxTimes", zhuanjia);

        String data = httpPost("/api/customer/account/unread", GsonUtil.GsonString(map));
        // getResultString is used here rather than getResult, and the payload is read back through
        // getStringData.
        Result result = getResultString(data, true);
        if (result == null) {
            return null;
        }
        MessageUnNumber messageUnNumber = null;
        // On failure the data stays null rather than an empty MessageUnNumber.
        if (result.isSucc()) {
            messageUnNumber = GsonUtil.GsonToBean(result.getStringData(), MessageUnNumber.class);
        }
        result.setData(messageUnNumber);
        result.setStringData(null);
        return result;
    }

    /**
     * callId is appended to the path, and the request has no body. The Result from getResult is
     * returned directly and may be null.
     */
    public Result saveCallXiaoyuId(String callId) {
        String data = httpPost("/api/consult/docter/callxiaoyuId/" + callId);
        Result result = getResult(data);
        return result;
    }
}
