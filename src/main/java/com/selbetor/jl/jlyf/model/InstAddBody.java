/*
 * Serializable record shared by blood pressure, blood sugar and weight entries, with related item
 * lists and maps; instances sort in ascending order of the long date field.
 */
package com.selbetor.jl.jlyf.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InstAddBody implements Serializable, Comparable<InstAddBody> {
    public String bpreId;
    //血压专用
    public String id;
    public String pressDate;
    public String remark;
    public int dy;
    public int gy;
    //血糖专用
    public long date;
    public int jcsjd;
    public int mb;
    public int status;


    //体重专用
    public String weightId;
    public float data;
    public double testWeight;

    public SummaryInformation information;
    public String xtId;
    public List<InstItem> diet;
    public List<InstItem> drugs;
    public List<InstItem> motion;
    public int optType;//修改 删除 增加   1 >  0 <  -1;

    /**
     * String-keyed maps of InstItem sit alongside the diet, drugs and motion lists; nothing here
     * keeps the lists and maps consistent.
     */
    public Map<String,InstItem> oraDrugsSave;
    public Map<String,InstItem> xyDrugsSave;//血压和胰岛素共用
    public Map<String,InstItem> insulinDrugsSave;
    public Map<String,InstItem> motionSave;
    public Map<String,InstItem> dietSave;

    @Override
    public int compareTo(@NonNull InstAddBody o) {
        // The explicit three-way comparison avoids subtracting longs, which could overflow when
        // cast to int; for example, date 5 against 9 gives -1, and equal dates give 0.
        return this.date > o.date ? 1 : this.date == o.date ? 0 : -1;
    }
}
