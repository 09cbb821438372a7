/*
 * Sends HTTP requests to Constant.HOST with a bearer token and turns the returned text into a
 * Result for the member API classes. The bearer token and cusId are read from WYSp at the start of
 * every request. Subclasses call httpGet, httpPost or httpUploadFile, then pass the returned
 * string to a getResult overload. getResult maps null, "network error" and "network timeout" to
 * failed Results with codes -101 to -103; otherwise it reads success, code, msg/message and
 * totalpage from the JSON. httpPost can also AES-encrypt the body and decrypt the response's data
 * field, using keys carried in a Result's params.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.bridarix.net.AESOperator;
import com.bridarix.net.OkHttp;
import com.bridarix.util.ILog;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Base {
    /**
     * Bearer token used by getHeader. Each request method reloads it from WYSp before building the
     * header, so getHeader called on its own uses whatever the last request loaded, or null before
     * any request.
     */
    private String TOKEN = null;
    private Context context;
    /**
     * Customer id reloaded from WYSp on every request; Base only assigns it and never reads it.
     */
    public String cusId;

    protected Base(Context cxt) {
        context = cxt;
    }

    /**
     * @param isNeedStringData 是否需要将json的data字段作为result的data字段，String类型
     */
    protected Result getResultString(String json, boolean isNeedStringData) {
        return getResult(json, false, isNeedStringData);
    }

    /**
     * @param isNeedJsonObject 是否需要result中包含jsonObject数据
     * @param isNeedStringData 是否需要将json的data字段作为result的data字段，String类型
     */
    protected Result getResult(String json, boolean isNeedJsonObject, boolean isNeedStringData) {
        // Returns null rather than a failed Result when the text cannot be parsed, so callers must
        // check for null before use.
        Result result;
        if (json == null) {
            result = new Result(false, "服务器错误", "-101");
        } else if (json.equals("network error")) {
            result = new Result(false, "网络连接错误", "-102");
        } else if (json.equals("network timeout")) {
            result = new Result(false, "网络连接超时", "-103");
        } else {
            result = new Result();
            try {
                int sCode = 0;
                // A colon anywhere in the text makes it read as "NNN:body": the first three
                // characters become the status code and the fourth is dropped. For example,
                // "200:{...}" gives code 200 and the body {...}. Without a colon the code stays 0.
                if (json.contains(":")) {
                    // 前三位为状态码，第四位为分隔符
                    sCode = Integer.parseInt(json.substring(0, 3));
                    json = json.substring(4);
                }
                JSONObject jo = CommonUtil.parseJsonString(json);
                if (isNeedJsonObject) {
                    result.setJsonObject(jo);
                }
                // data is copied as a string, whatever its JSON type.
                if (isNeedStringData && jo.has("data")) {
                    result.setStringData(jo.getString("data"));
                }
                result.setCode(sCode);

                // success is set only when the key exists; otherwise the Result keeps what its
                // no-argument constructor set.
                if (jo.has("success")) {
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        result.setSucc(true);
                    } else {
                        result.setSucc(false);
                    }
                }

                if (jo.has("code")) {
                    result.setResultCode(jo.getString("code"));
                }

                if (jo.has("msg")) {
                    result.setMsg(jo.getString("msg"));
                }
                // message is read after msg, so when both keys exist message wins.
                if (jo.has("message")) {
                    result.setMsg(jo.getString("message"));
                }

                if (jo.has("totalpage")) {
                    result.setPageSize(jo.getInt("totalpage"));
                }
            } catch (Exception e) {
                // Any failure, such as a non-numeric three-character prefix or invalid JSON,
                // throws away the partly filled Result.
                result = null;
            }
        }

        return result;
    }

    protected Result getResult(String json) {
        return getResult(json, false, false);
    }

    protected Result getResult(String json, boolean isNeedJsonObject) {
        return getResult(json, isNeedJsonObject, false);
    }

    protected String getString(int id) {
        return context.getString(id);
    }

    public Map getHeader() {
        Map<String, String> header = new Hashtable<>();
        header.put("Authorization", "Bearer " + TOKEN);
        return header;
    }

    public String httpGet(String url, Map<String, String> param) {
        // The token is read before getHeader is called, so every request carries the token stored
        // most recently.
        TOKEN = WYSp.getString("sp.token", "");
        cusId = WYSp.getString("cusId", "");
        OkHttp.Result result = OkHttp.request(Constant.HOST + url, OkHttp.HTTP_TYPE.get, getHeader(), null, param, null);
        ILog.y("result:" + result.code);
        return result.toString();
    }

    public String httpPost(String url) {
        return httpPost(url, null, null);
    }

    public String httpPost(String url, String body) {
        return httpPost(url, body, null);
    }

    public String httpPost(String url, String body, Result result) {
        TOKEN = WYSp.getString("sp.token", "");
        cusId = WYSp.getString("cusId", "");
        ILog.e("TOKEN-GET-URL", url);
        ILog.e("TOKEN-GET", TextUtil.isEmpty(TOKEN) ? "empty" : "***");
        String encryptKey = null;
        String decryptKey = null;
        // params[0] is the key for encrypting the request body, and params[1] is the key for
        // decrypting the response's data. A missing or empty key skips that step.
        if (result != null) {
            Object[] params = result.getParams();
            if (params.length > 0) {
                encryptKey = (String) params[0];
            }
            if (params.length > 1) {
                decryptKey = (String) params[1];
            }
        }
        if (!TextUtil.isEmpty(encryptKey)) {
            ILog.e("加密前", TextUtil.isEmpty(body) ? "empty" : "***");
            body = AESOperator.encrypt(body, encryptKey);
        }
        OkHttp.Result httpResult = OkHttp.request(Constant.HOST + url, OkHttp.HTTP_TYPE.post, getHeader(), body, null, null);
        // Only 200 responses are parsed and rewritten; other codes come back exactly as OkHttp
        // produced them.
        if (200 == httpResult.code) {
            try {
                JSONObject json = new JSONObject(httpResult.msg);
                if (!TextUtil.isEmpty(decryptKey)) {
                    String data = json.optString("data", "");
                    if (!TextUtil.isEmpty(data)) {
                        data = AESOperator.decrypt(data, decryptKey);
                        // A null from decrypt ends the call early with msg replaced by the error
                        // text, so the caller gets no data at all.
                        if (data == null) {
                            httpResult.msg = "解码出错";
                            return httpResult.toString();
                        }
                        // The decrypted text goes back in as a JSON object or array when its
                        // brackets say so. Callers can then use getJSONArray("data") or
                        // getJSONObject as if the data had never been encrypted.
                        if (data.startsWith("{") && data.endsWith("}")) {
                            JSONObject jo = new JSONObject(data);
                            json.put("data", jo);
                        } else if (data.startsWith("[") && data.endsWith("]")) {
                            JSONArray ja = new JSONArray(data);
                            json.put("data", ja);
                        } else {
                            json.put("data", data);
                        }
                    }
                }
                httpResult.msg = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ILog.y("httpResult:" + httpResult.code);
        return httpResult.toString();
    }

    public String httpUploadFile(String url, File file) {
        // Wraps the single file in a list and sends no extra form params.
        List<File> files = new ArrayList<>();
        files.add(file);
        return httpUploadFile(url, files, null);
    }

    public String httpUploadFile(String url, List<File> files, Map<String, String> param) {
        TOKEN = WYSp.getString("sp.token", "");
        cusId = WYSp.getString("cusId", "");
        OkHttp.Result result = OkHttp.uploadFile(Constant.HOST + url, files, getHeader(), param);
        return result.toString();
    }
}
