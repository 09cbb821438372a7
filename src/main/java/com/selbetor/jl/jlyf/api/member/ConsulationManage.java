/*
 * Client for consultation sessions and their messages, built on Base's httpPost and getResult. The
 * three list methods ask getResult to keep the parsed JSON and map each element of its data array
 * into a Consulation or Msg. They then store that list as the Result's data and drop the JSON
 * object. A null Result or a JSONException while reading data makes them return null; a Result
 * with success false comes back with an empty list. deleteSession and MsgLoaded send ids and
 * return the plain Result.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.selbetor.jl.jlyf.model.Consulation;
import com.selbetor.jl.jlyf.model.Msg;
import com.selbetor.jl.jlyf.model.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询管理接口
 */
public class ConsulationManage extends Base {
    public ConsulationManage(Context cxt) {
        super(cxt);
    }

    /**
     * Asks for page 1 with a page size of 10000 so that every session comes back in one call; no
     * further pages are requested.
     */
    public Result getSessionList() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageNum", 1);
            jo.put("pageSize", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/msg/text/session/list", jo.toString());
        Result result = getResult(data, true);
        if (null == result) {
            return null;
        }
        List<Consulation> datas = new ArrayList<>();
        if (result.isSucc()) {
            try {
                // getJSONArray throws when data is missing or not an array, and that makes the
                // whole call return null. Missing fields inside an element fall back to the opt
                // defaults: an empty string or 0.
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; null != ja && i < ja.length(); i++) {
                    JSONObject json = ja.getJSONObject(i);
                    Consulation consulation = new Consulation();
                    consulation.setId(json.optString("id"));
                    consulation.setStatus(json.optInt("status"));
                    consulation.setTime(json.optLong("time"));
                    consulation.setTitle(json.optString("title"));
                    consulation.setBussinessType(json.optInt("bussinessType"));
                    // msgs may be absent; optJSONArray then gives null and the session gets an
                    // empty message list.
                    JSONArray msgJa = json.optJSONArray("msgs");
                    List<Msg> list = new ArrayList<>();
                    for (int j = 0; null != msgJa && j < msgJa.length(); j++) {
                        JSONObject msgJo = msgJa.getJSONObject(j);
                        Msg msg = new Msg();
                        msg.setId(msgJo.optString("id"));
                        msg.setMsg(msgJo.optString("msg"));
                        msg.setTime(msgJo.optLong("time"));
                        msg.setType(msgJo.optInt("type"));
                        msg.setStatus(msgJo.optInt("status"));
                        msg.setLength(msgJo.optInt("length"));
                        list.add(msg);
                    }
                    consulation.setMsgs(list);
                    datas.add(consulation);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        // This also runs when success is false, so a failed Result carries an empty list. The JSON
        // object is cleared so that only the typed list remains.
        result.setData(datas);
        result.setJsonObject(null);
        return result;
    }

    public Result deleteSession(String id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/msg/text/session/del", jo.toString());
        Result result = getResult(data);
        return result;
    }

    public Result getMsgList(String sessionId) {
        // A null sessionId is sent as the literal path segment "null".
        String data = httpPost("/api/consult/msg/sessionMsg/" + (null == sessionId ? "null" : sessionId));
        Result result = getResult(data, true);
        if (null == result) {
            return null;
        }
        List<Msg> list = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; null != ja && i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    Msg msg = new Msg();
                    msg.setId(jo.optString("id"));
                    msg.setType(jo.optInt("type"));
                    msg.setTime(jo.optLong("time"));
                    msg.setMsg(jo.optString("msg"));
                    msg.setStatus(jo.optInt("status"));
                    msg.setLength(jo.optInt("length"));
                    msg.setSessionId(jo.optString("sessionId"));
                    msg.setFrom(jo.optString("from"));
                    // The sender avatar comes from docHead here, whereas loadMsg reads it from
                    // fromHeader.
                    msg.setFromHeader(jo.optString("docHead"));
                    msg.setFromHeaderSmall(jo.optString("fromHeaderSmall"));
                    msg.setSessionEndTime(jo.optLong("sessionEndTime"));
                    list.add(msg);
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
     * ids goes out unchanged as one string value under the key "ids".
     */
    public Result MsgLoaded(String ids) {
        JSONObject json = new JSONObject();
        try {
            json.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = httpPost("/api/msg/text/msg/loaded", json.toString());
        Result result = getResult(data);
        return result;
    }

    public Result loadMsg() {
        // No body is sent; httpPost passes a null body through to OkHttp.
        String data = httpPost("/api/msg/text/msg/load");
        Result result = getResult(data, true);
        if (null == result) {
            return null;
        }
        List<Msg> list = new ArrayList<>();
        if (result.isSucc()) {
            try {
                JSONArray ja = result.getJsonObject().getJSONArray("data");
                for (int i = 0; null != ja && i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    Msg msg = new Msg();
                    msg.setId(jo.optString("id"));
                    msg.setType(jo.optInt("type"));
                    msg.setTime(jo.optLong("time"));
                    msg.setMsg(jo.optString("msg"));
                    msg.setLength(jo.optInt("length"));
                    msg.setStatus(jo.optInt("status"));
                    msg.setSessionId(jo.optString("sessionId"));
                    msg.setFrom(jo.optString("from"));
                    msg.setFromHeader(jo.optString("fromHeader"));
                    msg.setFromHeaderSmall(jo.optString("fromHeaderSmall"));
                    msg.setSessionEndTime(jo.optLong("sessionEndTime"));
                    list.add(msg);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        result.setData(list);
        result.setJsonObject(null);
        return result;
    }
}
