/*
 * Serializable notification record tying a customer id to one report's result and read state.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class ReportMsg implements Serializable {
    public String fmonId;
    public String cusId;
    public String consultationTime;//咨询时间
    public String resultDetail;//体检报告详情
    public int resultOption;//0空,1正常,2未复查,6不正常
    public int status; //通知状态：0未浏览，1已经浏览

}
