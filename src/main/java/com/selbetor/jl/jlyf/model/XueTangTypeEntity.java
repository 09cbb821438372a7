/*
 * Holds one jcsjd and a list of XTypeData entries, each a float data and a long date. Both classes
 * implement Serializable, so they can go through Java serialization together.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.List;

/**
 * 从网络上加载到血糖类型数据
 */
public class XueTangTypeEntity implements Serializable{

    private int jcsjd;
    /**
     * Serializing the outer object also serializes this list, so the list must itself be
     * serializable, such as an ArrayList.
     */
    private List<XTypeData> xTypeData;

    public int getJcsjd() {
        return jcsjd;
    }

    public void setJcsjd(int jcsjd) {
        this.jcsjd = jcsjd;
    }

    public List<XTypeData> getxTypeData() {
        return xTypeData;
    }

    public void setxTypeData(List<XTypeData> xTypeData) {
        this.xTypeData = xTypeData;
    }


    public static class XTypeData implements Serializable{
        private float data;
        private long date;

        public float getData() {
            return data;
        }

        public void setData(float data) {
            this.data = data;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }
}
