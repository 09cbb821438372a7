/*
 * Holds a long date and a list of XtData entries, each with an id, a float data, an int status and
 * jcsjd. Every field is mutable through setters and none is checked.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

/**
 * 血糖
 */
public class XueTangFormEntity {

    private long date;
    /**
     * Stored by reference; it stays null until setXtData is called.
     */
    private List<XtData> xtData;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<XtData> getXtData() {
        return xtData;
    }

    public void setXtData(List<XtData> xtData) {
        this.xtData = xtData;
    }

    /**
     * Has the same fields as XtList minus the date, and is not Comparable; the date is held once
     * on the outer object.
     */
    public static class XtData {

        private String id;
        private float data;
        private int status;
        private int jcsjd;

        public float getData() {
            return data;
        }

        public void setData(float data) {
            this.data = data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getJcsjd() {
            return jcsjd;
        }

        public void setJcsjd(int jcsjd) {
            this.jcsjd = jcsjd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
