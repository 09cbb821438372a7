/*
 * Wraps the member-related server calls for profile, avatar, the high-risk pregnancy
 * questionnaire, analysis reports, version values, account records and address lists. Each method
 * builds a request body with org.json, Gson or GsonUtil and sends it through the inherited
 * httpGet, httpPost or httpUploadFile helpers. It then turns the reply into a Result with
 * getResult or getResultString. On success the "data" part is converted into model objects and
 * stored with setData, and the raw JSON or string copy is cleared so callers see only the typed
 * payload. Several methods take an incoming Result and pass it unchanged as the third httpPost
 * argument.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.google.gson.Gson;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.model.AddressModel;
import com.selbetor.jl.jlyf.model.Customer;
import com.selbetor.jl.jlyf.model.HighRiskAssessmentResult;
import com.selbetor.jl.jlyf.model.NewCustomer;
import com.selbetor.jl.jlyf.model.Option;
import com.selbetor.jl.jlyf.model.Question;
import com.selbetor.jl.jlyf.model.Reminder;
import com.selbetor.jl.jlyf.model.Report;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Version;
import com.selbetor.jl.jlyf.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息管理
 */
public class CustomerManage extends Base {

    /**
     * Only hands the Context to Base; this class keeps no state of its own, so each call stands
     * alone.
     */
    public CustomerManage(Context context) {
        super(context);
    }

    /**
     * Uploads obj.getFile() and, on success, swaps obj for the Customer parsed from the reply's
     * "data" object. A failed reply still returns its Result, carrying the caller's original obj.
     */
    public Result updateHeader(Customer obj) {
        if (obj == null) {
            return null;
        }
        String rs = super.httpUploadFile("/api/file/upload/header", obj.getFile());

        Result result = super.getResult(rs, true);
        if (result == null) {
            return null;
        }

        if (result.isSucc()) {
            try {
                // getJSONObject throws when "data" is missing or not an object, and that case
                // makes the method return null rather than a Result.
                JSONObject joData = result.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                obj = gson.fromJson(joData.toString(), Customer.class);
            } catch (JSONException e) {
                return null;
            }
        }

        // Clearing the JSON copy leaves only the typed payload in the Result.
        result.setData(obj);
        result.setJsonObject(null);

        return result;
    }


    /**
     * Sends the two stored URLs. Under org.json, putting a null value removes the key, so a
     * missing URL is left out of the body. A put failure is only printed, and the request still
     * goes out.
     */
    public Result saveHeader(Customer obj) {
        if (obj == null) {
            return null;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("fileUrl", obj.getFileUrl());
            jo.put("fileSmallUrl", obj.getFileSmallUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rs = super.httpPost("/api/customer/info/header/update", jo.toString(), null);

        return super.getResult(rs);
    }

    //获取高危妊娠评估情况
    public Result getHighRiskAssessmentQuestionResult() {
        // The list stays null when the call fails. A successful reply with an empty array gives an
        // empty list, so callers can tell the two cases apart.
        String rs = super.httpGet("/api/question/result/gwpc", null);

        Result result = super.getResult(rs, true);
        if (result == null) {
            return null;
        }

        List<HighRiskAssessmentResult> list = null;

        if (result.isSucc()) {
            try {
                // A reply that succeeded but has no "data" array makes the whole method return
                // null.
                JSONArray joData = result.getJsonObject().getJSONArray("data");
                list = new ArrayList<>();
                for (int i = 0; joData != null && i < joData.length(); i++) {
                    HighRiskAssessmentResult entity = new HighRiskAssessmentResult();
                    JSONObject json = joData.getJSONObject(i);

                    // optInt and optString give 0 and "" for absent keys, so a record with missing
                    // fields is still added rather than failing the parse.
                    entity.cusId = json.optInt("cusId");
                    entity.cusType = json.optInt("cusType");
                    entity.score = json.optInt("score");
                    entity.typeId = json.optInt("typeId");
                    entity.addTime = json.optString("addTime");
                    entity.evaluate = json.optString("evaluate");
                    entity.result = json.optString("result");

                    list.add(entity);
                }

            } catch (JSONException e) {
                return null;
            }
        }

        result.setData(list);
        result.setJsonObject(null);

        return result;
    }

    //获取高危妊娠医疗保健康复测评问卷问题
    public Result getHighRiskAssessmentQuestionList() {
        // Builds Question objects, each with its own list of Option entries.
        String rs = super.httpGet("/api/question/list/gwpc", null);

        Result result = super.getResult(rs, true);
        if (result == null) {
            return null;
        }

        List<Question> list = null;

        if (result.isSucc()) {
            try {
                JSONArray joData = result.getJsonObject().getJSONArray("data");
                list = new ArrayList<>();
                for (int i = 0; joData != null && i < joData.length(); i++) {
                    Question entity = new Question();
                    JSONObject json = joData.getJSONObject(i);

                    List<Option> mOptions = new ArrayList<>();
                    // Unlike the scalar fields, "options" is read with getJSONArray, so a question
                    // without that array fails the whole parse and the method returns null.
                    JSONArray options = json.getJSONArray("options");
                    for (int op = 0; options != null && op < options.length(); op++) {
                        JSONObject option = options.getJSONObject(op);
                        Option m0ption = new Option();
                        m0ption.optionId = option.optInt("optionId");
                        m0ption.optionName = option.optString("optionName");
                        m0ption.score = option.optInt("score");
                        mOptions.add(m0ption);
                    }

                    entity.options = mOptions;
                    entity.questId = json.optInt("questId");
                    entity.questName = json.optString("questName");

                    list.add(entity);
                }

            } catch (JSONException e) {
                return null;
            }
        }

        result.setData(list);
        result.setJsonObject(null);

        return result;
    }


    //提交高危妊娠评估结果
    public Result postHighRiskAssessmentResult(List<Question> data) {
        // Sends only question ids and chosen option ids, not scores. For example, question 3 with
        // option 12 becomes [{"questId":3,"options":[{"optionId":12}]}]. Every Question in data
        // needs a non-null options list, or the loop throws.
        if (data == null) {
            return null;
        }

        JSONArray arr = new JSONArray();

        try {

            for (Question entity : data) {
                JSONObject item = new JSONObject();

                item.put("questId", entity.questId);

                JSONArray opts = new JSONArray();
                for (Option option : entity.options) {
                    JSONObject opt = new JSONObject();
                    opt.put("optionId", option.optionId);
                    opts.put(opt);
                }

                item.put("options", opts);
                arr.put(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rs = super.httpPost("/api/question/submit/gwpc", arr.toString(), null);
        return super.getResult(rs);
    }


    /**
     * Posts the advice text under "saContent" and returns the parsed Result without converting any
     * data.
     */
    public Result addAdvice(Customer obj) {
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("saContent", obj.getSaContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rs = super.httpPost("/api/ser/advice/add", jo.toString(), null);

        return super.getResult(rs);
    }

    /**
     * Unlike getInfo, rs is not checked for null. A parse failure is only printed, so the Result
     * keeps its success flag with no Customer set.
     */
    public Result getCard(Result rs) {
        String result = super.httpPost("/api/customer/card/get", null, rs);

        Result result1 = super.getResult(result, true);

        if (result1 == null) {
            return null;
        }

        if (result1.isSucc()) {
            try {
                JSONObject json = result1.getJsonObject().getJSONObject("data");

                Gson gson = new Gson();
                Customer customer = gson.fromJson(json.toString(), Customer.class);

                result1.setData(customer);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        result1.setJsonObject(null);

        return result1;
    }

    /**
     * The endpoint comes from the caller. The reply's "data" is mapped onto Customer by Gson field
     * names.
     */
    public Result getInfo(Result rs, String url) {
        if (rs == null) {
            return null;
        }

        String result = super.httpPost(url, null, rs);

        Result result1 = super.getResult(result, true);
        if (result1 == null) {
            return null;
        }

        Customer customer = null;

        if (result1.isSucc()) {
            try {
                JSONObject json = result1.getJsonObject().getJSONObject("data");

                Gson gson = new Gson();
                customer = gson.fromJson(json.toString(), Customer.class);
            } catch (JSONException e) {
                return null;
            }
        }

        result1.setData(customer);

        result1.setJsonObject(null);

        return result1;
    }

    /**
     * Same flow as getInfo, but maps "data" onto NewCustomer.
     */
    public Result getNewInfo(Result rs, String url) {
        if (rs == null) {
            return null;
        }

        String result = super.httpPost(url, null, rs);

        Result result1 = super.getResult(result, true);
        if (result1 == null) {
            return null;
        }

        NewCustomer customer = null;

        if (result1.isSucc()) {
            try {
                JSONObject json = result1.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                customer = gson.fromJson(json.toString(), NewCustomer.class);
            } catch (JSONException e) {
                return null;
            }
        }

        result1.setData(customer);

        result1.setJsonObject(null);

        return result1;
    }

    /**
     * The body always has "riskFactors", which is an empty array when getRiskFactors returns null.
     * "zjhm" is added only when non-empty, and "yqsg" and "yqtz" only when isFirstTestWeight is
     * true. Example: factors {"a","b"}, empty zjhm and false give {"riskFactors":["a","b"]}.
     */
    public Result saveInfo(Customer obj, boolean isFirstTestWeight, Result rs) {
        if (obj == null) {
            return null;
        }

        if (rs == null) {
            return null;
        }

        //风险因素
        String[] riskArr = obj.getRiskFactors();

        JSONArray ja = new JSONArray();
        for (int i = 0; riskArr != null && i < riskArr.length; i++) {
            ja.put(riskArr[i]);
        }

        JSONObject jo = new JSONObject();
        try {
            if (!TextUtil.isEmpty(obj.getZjhm())) {
                jo.put("zjhm", obj.getZjhm());
            }
            if (isFirstTestWeight) {
                jo.put("yqsg", obj.getYqsg());
                jo.put("yqtz", obj.getYqtz());
            }
            jo.put("riskFactors", ja);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = super.httpPost("/api/customer/info/update/my", jo.toString(), rs);
        // The one-argument getResult is used because no reply data is read. The caller's obj is
        // attached as data whether or not the save succeeded.
        Result result1 = super.getResult(result);
        if (result1 == null) {
            return null;
        }

        result1.setData(obj);
        return result1;
    }

    /**
     * Fetches the report list. As with the questionnaire results, failure leaves the data null and
     * an empty array gives an empty list.
     */
    public Result getAnalysisList() {
        String rs = super.httpGet("/api/test/analysis/list", null);

        Result result = super.getResult(rs, true);
        if (result == null) {
            return null;
        }

        List<Report> list = null;

        if (result.isSucc()) {
            try {
                JSONArray joData = result.getJsonObject().getJSONArray("data");

                list = new ArrayList<>();
                for (int i = 0; joData != null && i < joData.length(); i++) {
                    Report report = new Report();
                    JSONObject json = joData.getJSONObject(i);

                    // reportId is read as a string, while resultOption and status are read as
                    // ints, with 0 for absent keys.
                    report.setReportId(json.optString("reportId"));
                    report.setReaderTime(json.optString("readerTime"));
                    report.setResultOption(json.optInt("resultOption"));
                    report.setResultDetail(json.optString("resultDetail"));
                    report.setStatus(json.optInt("status"));

                    list.add(report);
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
     * curTab picks the endpoint: 1 is the husband endpoint, 2 is the cj endpoint, and any other
     * value, such as 0 or 3, falls back to the own-profile endpoint. jo must not be null because
     * its toString builds the body.
     */
    public Result saveCustomerInfo(JSONObject jo, int curTab, Result rs) {
        String url = "/api/customer/info/update/my";
        if (curTab == 1) {
            url = "/api/customer/info/update/husband";
        } else if (curTab == 2) {
            url = "/api/customer/info/update/cj";
        }

        String result = httpPost(url, jo.toString(), rs);
        Result result1 = getResult(result);
        return result1;
    }

    /**
     * Same tab choice as the JSONObject overload, but the body comes from serializing newCustomer
     * with GsonUtil.
     */
    public Result saveCustomerInfo(NewCustomer newCustomer, int curTab, Result rs) {
        String url = "/api/customer/info/update/my";
        if (curTab == 1) {
            url = "/api/customer/info/update/husband";
        } else if (curTab == 2) {
            url = "/api/customer/info/update/cj";
        }
        String result = httpPost(url, GsonUtil.GsonString(newCustomer), rs);
        Result result1 = getResult(result);
        return result1;
    }

    /**
     * Posts to the caller's url with no body. The "data" value is read with getString, which
     * returns it as text. When "data" is absent the exception is only printed, so a successful
     * Result comes back with no data.
     */
    public Result consumeNotice(String url) {
        String result = super.httpPost(url, null, null);

        Result result1 = super.getResult(result, true);

        if (result1 == null) {
            return null;
        }

        if (result1.isSucc()) {
            try {
                String content = result1.getJsonObject().getString("data");

                result1.setData(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        result1.setJsonObject(null);

        return result1;
    }

    /**
     * Requests the enumeration values filed under the "android_version" keyword. Each entry
     * becomes a Version holding its English name, Chinese name and value as strings.
     */
    public Result getVersionCode() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("typeKeyword", "android_version");
        } catch (JSONException e) {
            return null;
        }
        String result = super.httpPost("/api/sys/enum/val/list", jo.toString(), null);

        Result result1 = super.getResult(result, true);

        if (result1 == null) {
            return null;
        }

        List<Version> list;
        list = new ArrayList<>();
        // The array is read only when the call succeeded, so a failed response keeps its failed
        // Result with an empty list.
        if (result1.isSucc()) try {
            JSONArray joData = result1.getJsonObject().getJSONArray("data");

            for (int i = 0; joData != null && i < joData.length(); i++) {
                Version version = new Version();
                JSONObject json = joData.optJSONObject(i);
                version.setValEnName(json.optString("valEnName"));
                version.setValZhName(json.optString("valZhName"));
                version.setValValue(json.optString("valValue"));
                list.add(version);
            }

        } catch (JSONException e) {
            return null;
        }


        result1.setData(list);
        result1.setJsonObject(null);

        return result1;
    }


    /**
     * Serializes the whole map as the JSON body with GsonUtil. It uses the two-argument httpPost,
     * so no incoming Result is involved.
     */
    public Result accountSave(Map<String, Object> params) {
        if (params == null) {
            return null;
        }

        String result = super.httpPost("/api/customer/account/save", GsonUtil.GsonString(params));
        return super.getResult(result);
    }


    /**
     * Sends the week and day as "gestationAlweek" and "testDay". getResultString keeps "data" as
     * raw text, which GsonToList turns into Reminder objects only on success. The text is then
     * cleared so only the typed list remains.
     */
    public Result getCustomerAccountList(String fetusWeek, String fetusDays) {
        Map<String, String> param = new HashMap<>();
        param.put("gestationAlweek", fetusWeek);
        param.put("testDay", fetusDays);
        String result = super.httpPost("/api/customer/account/List", GsonUtil.GsonString(param));

        Result result1 = super.getResultString(result, true);
        if (result1 == null) {
            return null;
        }
        List<Reminder> reminders = null;
        if (result1.isSucc()) {
            reminders = GsonUtil.GsonToList(result1.getStringData(), Reminder.class);
        }
        result1.setData(reminders);
        result1.setStringData(null);
        return result1;
    }

    /**
     * Posts with no body and reads the reply through the same string-data path as the account
     * list, here mapped to AddressModel.
     */
    public Result getAddressInfo() {
        String result = super.httpPost("/api/customer/info/RreaList");

        Result result1 = super.getResultString(result, true);
        if (result1 == null) {
            return null;
        }
        List<AddressModel> addressModels = null;
        if (result1.isSucc()) {
            addressModels = GsonUtil.GsonToList(result1.getStringData(), AddressModel.class);
        }
        result1.setData(addressModels);
        result1.setStringData(null);
        return result1;
    }
}
