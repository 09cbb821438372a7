package com.selbetor.jl.jlyf.model;

import org.json.JSONObject;

/**
 * Envelope of one request: CommonAsyncTask fills type and params, Base.getResult fills the reply
 * (HTTP code, success flag, server code, message, page count), and the *Manage methods put the
 * parsed data in. code starts at -1 so a fetch that never got a reply reports a network failure.
 */
public class Result {
    private int type;
    private Object[] params;
    private int code = -1;
    private boolean succ;
    private String resultCode;
    private String msg;
    private Object data;
    private String stringData;
    private JSONObject jsonObject;
    private int pageSize;
    /**
     * Name of the screen that asked, for replies whose meaning depends on it (see CommonAsyncTask).
     */
    private String instance;

    public Result() {
    }

    public Result(boolean succ, String msg, String resultCode) {
        this.succ = succ;
        this.msg = msg;
        this.resultCode = resultCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }
}
