/*
 * Wraps a set of monitoring-data endpoints behind typed calls. Each method builds a query map or
 * JSON body from model objects and sends it through the inherited httpGet, httpPost or
 * httpUploadFile. It then turns the raw response into a Result with getResult or getResultString.
 * When a payload is parsed, the "data" node is mapped to model objects by hand, with Gson, or with
 * GsonUtil, and stored with setData; the raw JSON object or string is then usually cleared so
 * callers see only the typed data. The class keeps no fields of its own beyond what Base holds,
 * such as cusId, and addDrugs, addMotions and addDiet all funnel into addInstAdd.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.google.gson.Gson;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Health;
import com.selbetor.jl.jlyf.model.IllInfoItem;
import com.selbetor.jl.jlyf.model.ImageFileBean;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.Taidong;
import com.selbetor.jl.jlyf.model.TdData;
import com.selbetor.jl.jlyf.model.Weight;
import com.selbetor.jl.jlyf.model.WeightGraph;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据管理-产品word list
 *
 */
public class ProductManage extends Base {

    public ProductManage(Context ctx) {
        super(ctx);
    }

    /**
     * 获取 体重、糖尿病、血压今日是否检测接口
     */
    public Result getTimes() {

        // The body is null and the flag is true, which is the form used wherever getJsonObject is
        // read afterwards, as it is below.
        String response = httpPost("/api/test/data/getTimes", null, null);
        Result result = getResult(response, true);
        // A null Result from parsing is passed straight back, so callers must handle null as well
        // as a failed Result.
        if (result == null) {
            return result;
        }

        // The list starts empty, so a non-success response still carries an empty list as data
        // rather than null.
        List<Health> gson_res = new ArrayList<>();
        if (result.isSucc()) {
            try {
                // getJSONArray throws when "data" is missing or not an array; the catch only logs
                // it, so data ends up holding whatever rows were added before the failure.
                JSONArray array = result.getJsonObject().getJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    Health health = new Health();
                    // optString yields an empty string for an absent key, so a node with missing
                    // fields still produces a Health entry instead of aborting the loop.
                    health.setLastTest(node.optString("lastTest"));
                    health.setTimes(node.optString("times"));
                    health.setType(node.optString("type"));
                    gson_res.add(health);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike most methods here, the raw JSON object is left on the result alongside the list.
        result.setData(gson_res);
        return result;
    }

    /**
     * 体重初始化接口
     */
    public Result firstAdd(Weight item) {
        // A null argument returns null before any request is made.
        if (item == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            // put can throw for a non-finite number; the exception is only logged, so the request
            // is still sent with whatever fields were added before it.
            json.put("pregestationalWeight", item.getPregestationalWeight());// 孕前体重
            json.put("pregestationalHeight", item.getPregestationalHeight());// 孕前身高
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/monitor/weight/first/add", json.toString(), null);
        // The single-argument getResult is returned untouched, with no data extraction.
        Result result = getResult(response);
        return result;
    }

    /**
     * 体重当天已测接口
     */
    public Result isWeightChecked(long measureTime) {
        Map<String, String> params = new HashMap<>();
        // The time is sent as its decimal string, e.g. 12345 becomes "12345".
        params.put("testDate", measureTime + "");
        String response = httpGet("/api/monitor/weight/measure/check", params);
        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        Weight gson_res = null;
        if (result.isSucc()) {
            try {
                // The Weight is parsed only for result code "WEI_000001"; any other successful
                // code leaves data null.
                if ("WEI_000001".equals(result.getResultCode())) {
                    // getJSONObject throws rather than returning null when data is absent or not
                    // an object, and that path makes the whole method return null.
                    JSONObject node = result.getJsonObject().getJSONObject("data");
                    if (node != null) {
                        Gson gson = new Gson();
                        gson_res = gson.fromJson(node.toString(), Weight.class);
                    }
                }
            } catch (JSONException e) {
                // Returning null here discards the Result even though the call itself succeeded.
                return null;
            }
        }
        result.setData(gson_res);
        // Clearing the raw JSON leaves only the typed Weight, or null, on the result.
        result.setJsonObject(null);
        return result;
    }

    /**
     * 体重新增
     */
    public Result addWeight(Weight item) {
        if (item == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            // The body pairs the model's weight with its testDate; getResult below is returned
            // without any data extraction.
            json.put("testWeight", item.getWeight());
            json.put("testDate", item.getTestDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/monitor/weight/add", json.toString(), null);
        Result result = getResult(response);
        return result;
    }

    /**
     * 1.体重-图形
     */
    public Result getWeightListGraph() {
        String response = httpGet("/api/monitor/weight/list/graph", null);
        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        WeightGraph gson_res = null;
        if (result.isSucc()) {
            try {
                // A missing or non-object data node is only logged here, so data stays null
                // instead of the method returning null.
                JSONObject node = result.getJsonObject().getJSONObject("data");
                if (node != null) {
                    Gson gson = new Gson();
                    gson_res = gson.fromJson(node.toString(), WeightGraph.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 2.体重-List
     */
    public Result getWeightList() {
        String response = httpGet("/api/monitor/weight/list", null);
        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        // An empty list is the data for a non-success response; a parse error returns null
        // instead.
        List<Weight> gson_res = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray array = result.getJsonObject().getJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    Weight item = new Weight();
                    JSONObject node = array.getJSONObject(i);
                    // optInt gives 0 and optDouble gives NaN for absent keys, so missing values
                    // show up as 0 or NaN in the Weight rows.
                    item.setGestationalWeek(node.optInt("gestationalWeek"));//孕周
                    item.setTestDate(node.optString("testDate"));//测量时间
                    item.setTestWeight(node.optDouble("testWeight"));
                    item.setHeigherVal(node.optDouble("heigherVal"));
                    item.setHeigherStatus(node.optInt("heigherStatus"));
                    gson_res.add(item);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 血压新增
     */
    public Result addXy(Xueya item) {
        if (item == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            // cusId here is read from WYSp with an empty-string default, whereas addTd and addXt
            // use the inherited cusId.
            json.put("cusId", WYSp.getString("cusId", ""));// 客户id
            json.put("xyJcsjStamp", item.getXyJcsjStamp());// 测量时间
            json.put("xyGy", item.getXyGy());// 高血压
            json.put("xyDy", item.getXyDy());// 低血压
            json.put("xyMb", item.getXyMb());// 脉搏
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/test/data/add/xy", json.toString(), null);

        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }
        try {
            // The data is read whether or not the call succeeded; if it is absent, the exception
            // is only logged and data is never set.
            String data = result.getJsonObject().getString("data");
            result.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setJsonObject(null);
        return result;
    }


    /**
     * 血压列表
     */
    public Result getListXy() {
        JSONObject json = new JSONObject();
        try {
            // A single page of up to 10000 records is requested, so no paging loop follows.
            json.put("pageNum", 1);// start from 1
            json.put("pageSize", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/test/data/list/xy", json.toString(), null);

        Result result = getResult(response, true);

        if (result == null) {
            return result;
        }

        List<Xueya> gson_res = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray array = result.getJsonObject().getJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    Xueya item = new Xueya();
                    // The response keys (dy, gy, mb, testTime, date) differ from the request keys;
                    // optLong gives 0 for a missing testTime.
                    item.setDate(node.optString("date"));
                    item.setXyDy(node.optInt("dy"));
                    item.setXyGy(node.optInt("gy"));
                    item.setXyMb(node.optInt("mb"));
                    item.setXyJcsjStamp(node.optLong("testTime"));
                    gson_res.add(item);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 检测胎动是否过当前一小时
     */
    public Result checkTaidong(Taidong taidong) {
        if (taidong == null) {
            return null;
        }

        Map<String, String> param = new HashMap<>();
        // Only the start timestamp of the passed Taidong is sent, as a decimal string.
        param.put("startTime", taidong.getTdJckssjStamp() + "");
        String response = httpGet("/api/monitor/fetal/movement/measure/check", param);
        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        if (result.isSucc()) {
            // Only code "MOV_000001" replaces the argument with the server's Taidong; otherwise
            // the caller's own object is returned as data.
            if ("MOV_000001".equals(result.getResultCode())) {
                try {
                    JSONObject json = result.getJsonObject().getJSONObject("data");
                    Gson gson = new Gson();
                    taidong = gson.fromJson(json.toString(), Taidong.class);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        result.setData(taidong);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 胎动新增
     */
    public Result addTd(Taidong taidong) {

        if (taidong == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            // The inherited cusId is used, not the WYSp value read in addXy.
            json.put("cusId", cusId);// 客户id
            json.put("tdJckssjStamp", taidong.getTdJckssjStamp());// 测量开始时间
            json.put("tdJcjssjStamp", taidong.getTdJcjssjStamp());// 测量结束时间
            json.put("tdTdsj", taidong.getTdTdsj());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/monitor/fetal/movement/add", json.toString(), null);

        // The null check has no effect, since the Result, null or not, is returned either way.
        Result result = getResult(response);
        if (result == null) {
            return result;
        }
        return result;
    }

    /**
     * 胎动-list
     */
    public Result getTdList() {
        Map<String, String> param = new HashMap<>();
        // A fixed string "39" is sent under the key exactly as written.
        param.put("beforeWeeek", "39");
        String response = httpGet("/api/monitor/fetal/movement/list", param);
        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        List<Taidong> gson_res = new ArrayList<>();
        if (result.isSucc()) {
            try {
                // The response is two-level: each outer entry is one group with its own inner
                // "data" array. For example, [{gestationalWeek:"20", data:[{...},{...}]}] yields
                // one Taidong holding two TdData.
                JSONArray jaAll = result.getJsonObject().getJSONArray("data");
                for (int i = 0; jaAll != null && i < jaAll.length(); i++) {
                    JSONObject json = jaAll.getJSONObject(i);
                    List<TdData> tdList = new ArrayList<>();
                    Taidong taidong = new Taidong();
                    // getJSONArray throws when a group lacks an inner data array, and that aborts
                    // the whole method with null rather than skipping the group.
                    JSONArray ja = json.getJSONArray("data");
                    for (int j = 0; ja != null && j < ja.length(); j++) {
                        JSONObject jo = ja.getJSONObject(j);
                        TdData item = new TdData();
                        item.setMorningTimes(jo.optInt("morningTimes"));
                        item.setNooningTimes(jo.optInt("nooningTimes"));
                        item.setEveningTimes(jo.optInt("eveningTimes"));
                        item.setAllDayTimes(jo.optInt("allDayTimes"));
                        item.setTestDate(jo.optString("testDate"));
                        tdList.add(item);
                    }
                    taidong.setTdData(tdList);
                    // The week is kept as a string, and optString gives an empty string if it is
                    // absent.
                    taidong.setGestationalWeek(json.optString("gestationalWeek"));
                    gson_res.add(taidong);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 血糖控制范围
     */
    public Result getXtControlList() {
        String response = httpPost("/api/test/data/xt/control/list", null, null);
        Result result = getResult(response, true);

        if (result == null) {
            return result;
        }

        List<XueTang> xueTangs = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    XueTang x = new XueTang();
                    JSONObject jo = ja.getJSONObject(i);
                    // optDouble is narrowed to float; an absent key gives NaN, which stays NaN as
                    // a float.
                    x.setStart((float) jo.optDouble("start"));
                    x.setEnd((float) jo.optDouble("end"));
                    x.setType(jo.optInt("type"));
                    xueTangs.add(x);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(xueTangs);
        result.setJsonObject(null);
        return result;
    }

    /**
     * Posts one XueTang reading to the validate endpoint. On a non-success response, the data
     * string is parsed as a float and written back into the same XueTang, which becomes the result
     * data. On success the data is left unset. Either way, tag is stored on the result through
     * setInstance, and a null reading returns null.
     */
    public Result validateXt(XueTang xueTang, String tag) {
        if (xueTang == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("xtValue", xueTang.getXtValue());// 血糖值
            json.put("xtJcsjStamp", xueTang.getXtJcsjStamp());// 检测时间
            json.put("xtJcsjd", xueTang.getXtJcsjd());// 检测时段
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = httpPost("/api/test/data/validate/xt", json.toString(), null);
        Result result = getResult(response, true);

        if (result == null) {
            return result;
        }

        if (!result.isSucc()) {
            try {
                String data = result.getJsonObject().getString("data");
                // For example, data "7.8" sets xtValue to 7.8f. A non-numeric or missing value
                // makes the method return null instead of the failed Result.
                float xtValue = Float.parseFloat(data);
                xueTang.setXtValue(xtValue);
                result.setData(xueTang);
            } catch (JSONException e) {
                return null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        result.setJsonObject(null);
        result.setInstance(tag);
        return result;
    }

    /**
     * 血糖新增
     */
    public Result addXt(XueTang xueTang) {
        if (xueTang == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cusId", cusId);// 用户ID
            // xtValue is sent as a string here, e.g. 5.6f becomes "5.6", whereas validateXt sends
            // it as a number.
            json.put("xtValue", String.valueOf(xueTang.getXtValue()));// 血糖值
            json.put("xtJcsjStamp", xueTang.getXtJcsjStamp());// 测量时间
            json.put("xtJcsjd", xueTang.getXtJcsjd());// 测量时度
            json.put("xtMemo", xueTang.getXtMemo());// 测量备注
            json.put("weightId", xueTang.getWeightId());// 来自体重id
            json.put("bpreId", xueTang.getBpreId());// 来自血压id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = httpPost("/api/test/data/add/xt", json.toString(), null);

        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }
        try {
            // The data string is set as the result data with no success check; if it is absent,
            // the exception is only logged.
            String xtid = result.getJsonObject().getString("data");
            result.setData(xtid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setJsonObject(null);
        return result;
    }

    /**
     * 血糖 血压病种查询（0；血糖，1；血压）
     */
    public Result getQueryDiseaseXt(int dataType) {
        String url = "/api/monitor";
        // Only 1 selects the xy path; any other value, including 0 or 2, falls to the xt path.
        if (dataType == 1) {//  xy
            url += "/xy/illInfo";
        } else {//  xt
            url += "/xt/illInfo";
        }

        String response = httpPost(url, null, null);
        // The list is parsed from getStringData with no isSucc check, so a failed call is still
        // handed to GsonToList.
        Result result = getResultString(response, true);
        if (result == null) {
            return result;
        }
        List<IllInfoItem> information = GsonUtil.GsonToList(result.getStringData(), IllInfoItem.class);
        result.setData(information);
        result.setStringData(null);
        return result;
    }

    /**
     * 血糖
     */
    public Result getListXt() {
        String response = httpPost("/api/test/data/list/xt", null, null);

        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        XueTang gson_res = null;
        if (result.isSucc()) {
            try {
                JSONObject jo = result.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                gson_res = gson.fromJson(jo.toString(), XueTang.class);
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 血压/血糖查询列表
     */
    public Result getListAllXt(Map<String, Integer> param, String url) {
        // The url argument is appended as is, e.g. "xy" posts to "/api/test/data/listall/xy", and
        // the map is serialized to JSON by GsonUtil.
        String response = httpPost("/api/test/data/listall/" + url, GsonUtil.GsonString(param), null);

        Result result = getResultString(response, true);
        if (result == null) {
            return result;
        }

        // A non-success response leaves data null here, not an empty list.
        List<InstAddBody> gson_res = null;
        if (result.isSucc()) {
            gson_res = GsonUtil.GsonToList(result.getStringData(), InstAddBody.class);
        }
        result.setData(gson_res);
        result.setStringData(null);
        return result;
    }
    /**
     * 血糖控制范围修改
     */
    public Result saveXTControl(List<XueTang> tempDatas) {
        if (tempDatas == null) {
            return null;
        }
        // Each XueTang becomes one object, with start and end sent as strings. If a put throws,
        // ja.put is skipped and that entry is left out of the array.
        JSONArray ja = new JSONArray();
        for (XueTang e : tempDatas) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("type", e.getType());
                jo.put("start", String.valueOf(e.getStart()));// 区间开始
                jo.put("end", String.valueOf(e.getEnd()));// 区间结束
                ja.put(jo);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // The body is a top-level JSON array rather than an object.
        String response = httpPost("/api/test/data/xt/control/save", ja.toString(), null);
        Result result = getResult(response);

        return result;
    }

    /**
     * 血糖详情
     */
    public Result getXtDetail(String id) {
        if (id == null) {
            return null;
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", id);

        // The id travels as a query parameter on a path that ends with a slash.
        String response = httpGet("/api/test/data/xt/get/", param);

        Result result = getResult(response, true);
        if (result == null) {
            return result;
        }

        XueTang gson_res = null;
        if (result.isSucc()) {
            try {
                JSONObject jo = result.getJsonObject().getJSONObject("data");
                Gson gson = new Gson();
                gson_res = gson.fromJson(jo.toString(), XueTang.class);
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(gson_res);
        result.setJsonObject(null);
        return result;
    }

    /**
     * 胰岛素 ：1
     * 口服药 ：2
     * 静脉药 ：4
     * 注射药 ：其他
     * @param drugtype
     */
    public Result getQueryDrugs(String typeXt, int drugtype){
        String url = "/api/test/data/queryDrugs";
        // typeXt must be non-null since equals is called on it; any value other than "xt" or "xy"
        // adds no segment.
        if(typeXt.equals("xt")){
            url += "/xt";
        }else if(typeXt.equals("xy")){
            url += "/xy";
        }
        // For example, ("xy", 2) builds "/api/test/data/queryDrugs/xy/kfy", while drugtype 3 falls
        // to the else branch and ends in "/cyy".
        if (drugtype == 1){ //胰岛素
            url += "/yds";
        }else if (drugtype == 2){ //口服药
            url += "/kfy";
        }else if (drugtype == 4){ //静脉药
            url += "/jyy";
        }else {//注射药
            url += "/cyy";
        }

        String response = httpPost(url, null, null);

        // The three-argument getResult is followed by reading getStringData, which is parsed
        // without a success check.
        Result result = getResult(response, false,true);
        if (result == null) {
            return result;
        }

        List<InstItem> drugs = GsonUtil.GsonToList(result.getStringData(), InstItem.class);
        result.setData(drugs);
        result.setStringData(null);
        return result;
    }

    /**
     * Fetches an InstItem list from the queryMotion endpoint. type selects the xt or xy segment,
     * and any other value posts to the base path; a null type throws on equals.
     */
    public Result getQueryMonth(String type){
        String url = "/api/test/data/queryMotion";
        if(type.equals("xt")){
            url += "/xt";
        }else if(type.equals("xy")){
            url += "/xy";
        }
        String response = httpPost(url, null, null);
        Result result = getResult(response, false,true);
        if (result == null) {
            return result;
        }

        List<InstItem> drugs = GsonUtil.GsonToList(result.getStringData(), InstItem.class);
        result.setData(drugs);
        result.setStringData(null);
        return result;
    }

    /**
     * Same flow as getQueryMonth, but against the queryDiet endpoint.
     */
    public Result getQueryDiets(String type){
        String url = "/api/test/data/queryDiet";
        if(type.equals("xt")){
            url += "/xt";
        }else if(type.equals("xy")){
            url += "/xy";
        }

        String response = httpPost(url, null, null);

        Result result = getResult(response, false,true);
        if (result == null) {
            return result;
        }

        List<InstItem> drugs = GsonUtil.GsonToList(result.getStringData(), InstItem.class);
        result.setData(drugs);
        result.setStringData(null);
        return result;
    }

    /**
     *  血糖指导用药
     * @param drugs
     */
    public Result addDrugs(List<InstItem> drugs,String typeXt) {
        // A null list returns null before the body is built.
        if(drugs == null)
            return null;
        InstAddBody body = new InstAddBody();
        // Only the drugs list is filled, and optType is 1 in all three helpers; the other lists
        // keep the InstAddBody defaults.
        body.drugs = drugs;
        body.optType = 1;
        return addInstAdd(body, typeXt);
    }


    /**
     *  血糖指导运动
     * @param motions
     */
    public Result addMotions(List<InstItem> motions,String typeXt) {
        if(motions == null)
            return null;
        InstAddBody body = new InstAddBody();
        body.motion = motions;
        body.optType = 1;
        return addInstAdd(body, typeXt);
    }

    /**
     * 血糖指导饮食
     * @param diet
     */
    public Result addDiet(InstItem diet,String typeXt) {
        if(diet == null)
            return null;
        // The single diet item is wrapped in a one-element list because the body field is a list.
        List<InstItem> diets = new ArrayList<>();
        diets.add(diet);
        InstAddBody body = new InstAddBody();
        body.diet = diets;
        body.optType = 1;
        return addInstAdd(body, typeXt);
    }

    /**
     *  血糖 数据指导推送数据提交
     * @param body
     */
    public Result addInstAdd(InstAddBody body,String typeXt){
        if (body == null) {
            return null;
        }
        // The two checks are independent, but at most one can match; any other typeXt posts to the
        // bare instadd path, and a null typeXt throws.
        String url = "/api/test/data/instadd";
        if (typeXt.equals("xt")){
            url += "/xt";
        }
        if (typeXt.equals("xy")){
            url += "/xy";
        }
        // The whole body, whichever lists are set, is serialized by GsonUtil.
        String response = httpPost(url, GsonUtil.GsonString(body), null);
        Result result = getResult(response);
        return result;
    }

    /**
     * Uploads all given files in one call and parses the string data into an ImageFileBean without
     * a success check. A null list or a null Result returns null.
     */
    public Result savePhotos(List<File> filesFromPhoto) {
        if (filesFromPhoto == null)
            return null;

        String response = httpUploadFile("/api/file/uploadall/forder", filesFromPhoto, null);
        Result result = getResultString(response, true);
        if (result == null)
            return null;

        ImageFileBean bean = GsonUtil.GsonToBean(result.getStringData(), ImageFileBean.class);
        result.setData(bean);
        result.setStringData(null);

        return result;
    }

    /**
     * Saves the IllInfoItem list: dataType 0 targets xt and 1 targets xy. Any other value posts to
     * "/api/monitor" itself, unlike getQueryDiseaseXt, which sends every non-1 value to xt.
     */
    public Result saveDisease(List<IllInfoItem> body,int dataType){
        if (body == null) {
            return null;
        }
        String url = "/api/monitor";
        if (dataType == 0){
            url += "/xt/saveInfo";
        }else if (dataType == 1){
            url += "/xy/saveInfo";
        }
        IllInfoItem infoItem = new IllInfoItem();
        // The list is wrapped as illnessList in a fresh IllInfoItem, so the posted JSON is an
        // object holding that field.
        infoItem.illnessList = body;
        String response = httpPost(url, GsonUtil.GsonString(infoItem), null);
        Result result = getResult(response);
        return result;
    }

    /**
     * Fetches the xt summary. The SummaryInformation is parsed from the string data only on
     * success and is otherwise null.
     */
    public Result getSummaryInformAction(){
        String response = httpPost("/api/test/data/SummaryInformation/xt", null, null);
        Result result = getResult(response, false,true);
        if (result == null) {
            return result;
        }
        SummaryInformation drugs = null;
        if (result.isSucc()) {
            drugs = GsonUtil.GsonToBean(result.getStringData(), SummaryInformation.class);
        }
        result.setData(drugs);
        result.setStringData(null);
        return result;
    }
}
