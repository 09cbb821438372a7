/*
 * Holds one reading with a String date, a long xyJcsjStamp and three ints, xyGy, xyDy and xyMb.
 * Each has a getter and setter, and the class is Serializable.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class Xueya implements Serializable {

    /**
     * The String date and the long stamp are stored separately; nothing here keeps them
     * consistent.
     */
    private String date;
    private long xyJcsjStamp;
    /**
     * A plain int with no range check, so zero or negative values are stored as given.
     */
    private int xyGy;
    private int xyDy;
    private int xyMb;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getXyJcsjStamp() {
        return xyJcsjStamp;
    }

    public void setXyJcsjStamp(long xyJcsjStamp) {
        this.xyJcsjStamp = xyJcsjStamp;
    }

    public int getXyGy() {
        return xyGy;
    }

    public void setXyGy(int xyGy) {
        this.xyGy = xyGy;
    }

    public int getXyDy() {
        return xyDy;
    }

    public void setXyDy(int xyDy) {
        this.xyDy = xyDy;
    }

    public int getXyMb() {
        return xyMb;
    }

    public void setXyMb(int xyMb) {
        this.xyMb = xyMb;
    }
}
