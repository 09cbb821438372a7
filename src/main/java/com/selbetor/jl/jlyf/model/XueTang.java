/*
 * Serializable holder used for two shapes of blood sugar data: the three-argument constructor
 * builds a control range row, while the no-argument one leaves everything at defaults for a
 * reading or a list reply filled through the setters.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.List;

/**
 * Blood sugar: a control range row (type, start, end) and a reading (xtValue, xtJcsjStamp, xtJcsjd,
 * xtMemo, weightId, bpreId); the /list/xt reply also carries the readings in datas.
 */
public class XueTang implements Serializable {
    private int type;// 检测时段 (控制范围)
    /**
     * start and end are the range bounds; nothing checks that start <= end or that a reading lies
     * inside them.
     */
    private float start;
    private float end;
    private float xtValue;// 血糖值
    private long xtJcsjStamp;// 检测时间
    private int xtJcsjd;// 检测时段
    private String xtMemo;
    private String weightId;
    private String bpreId;
    /**
     * datas has a getter but no setter, so only code that fills the field directly, not these
     * setters, can put readings in; otherwise it stays null.
     */
    private List<XtList> datas;

    public XueTang() {
    }

    /**
     * Sets only the range fields; all reading fields stay at 0, 0L or null.
     */
    public XueTang(int type, float start, float end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getXtValue() {
        return xtValue;
    }

    public void setXtValue(float xtValue) {
        this.xtValue = xtValue;
    }

    public long getXtJcsjStamp() {
        return xtJcsjStamp;
    }

    public void setXtJcsjStamp(long xtJcsjStamp) {
        this.xtJcsjStamp = xtJcsjStamp;
    }

    public int getXtJcsjd() {
        return xtJcsjd;
    }

    public void setXtJcsjd(int xtJcsjd) {
        this.xtJcsjd = xtJcsjd;
    }

    public String getXtMemo() {
        return xtMemo;
    }

    public void setXtMemo(String xtMemo) {
        this.xtMemo = xtMemo;
    }

    public String getWeightId() {
        return weightId;
    }

    public void setWeightId(String weightId) {
        this.weightId = weightId;
    }

    public String getBpreId() {
        return bpreId;
    }

    public void setBpreId(String bpreId) {
        this.bpreId = bpreId;
    }

    public List<XtList> getDatas() {
        return datas;
    }
}
