/*
 * Mutable bean of a name, a mobile number, two int counters and two long times, each with a plain
 * getter and setter.
 */
package com.selbetor.jl.jlyf.model;

public class HomeUser {
    private String cusName;
    /**
     * 手机号
     */
    private String mobile;
    private int fetusWeek;
    /**
     * There is no range check, so any int, including a negative one, is stored as given.
     */
    private int fetusWeekDay;
    /**
     * Both long times read 0 until their setters are called.
     */
    private long moriTime;
    private long ycqTime;

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getFetusWeek() {
        return fetusWeek;
    }

    public void setFetusWeek(int fetusWeek) {
        this.fetusWeek = fetusWeek;
    }

    public int getFetusWeekDay() {
        return fetusWeekDay;
    }

    public void setFetusWeekDay(int fetusWeekDay) {
        this.fetusWeekDay = fetusWeekDay;
    }

    public long getMoriTime() {
        return moriTime;
    }

    public void setMoriTime(long moriTime) {
        this.moriTime = moriTime;
    }

    public long getYcqTime() {
        return ycqTime;
    }

    public void setYcqTime(long ycqTime) {
        this.ycqTime = ycqTime;
    }
}
