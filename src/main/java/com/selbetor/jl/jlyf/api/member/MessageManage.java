/*
 * Fetches the member's report messages and SMS messages with posts that carry no body. Both
 * methods work the same way. They return null when no Result was produced, map the data string
 * onto one model object only on success (leaving data null otherwise), and clear the raw string
 * before returning.
 */
package com.selbetor.jl.jlyf.api.member;

import android.content.Context;

import com.selbetor.jl.jlyf.model.ReportMsgInfo;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SmsMsgInfo;
import com.selbetor.jl.jlyf.util.GsonUtil;

public class MessageManage extends Base {

    public MessageManage(Context context) {
        super(context);
    }

    /**
     * 获取报告消息列表
     */
    public Result getReportMsg() {
        String data = httpPost("/api/msg/reportMsg");

        Result result = getResultString(data, true);
        if (result == null) {
            return null;
        }
        ReportMsgInfo reportMsgInfo = null;
        if (result.isSucc()) {
            reportMsgInfo = GsonUtil.GsonToBean(result.getStringData(), ReportMsgInfo.class);
        }
        result.setData(reportMsgInfo);
        result.setStringData(null);

        return result;
    }

    /**
     * 获取短信列表
     */
    public Result getSmsMsgList() {
        String data = httpPost("/api/msg/smsMsgList");

        Result result = getResultString(data, true);
        if (result == null) {
            return null;
        }
        SmsMsgInfo smsMsgInfo = null;
        if (result.isSucc()) {
            smsMsgInfo = GsonUtil.GsonToBean(result.getStringData(), SmsMsgInfo.class);
        }
        result.setData(smsMsgInfo);
        result.setStringData(null);

        return result;
    }

}
