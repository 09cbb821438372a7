/*
 * Holds one weight record as mutable fields, each with a getter and setter. No method checks or
 * derives anything, so every value is exactly what the last setter stored. One group of fields
 * carries a long date, and another carries the date as the String testDate; nothing keeps the two
 * groups in step.
 */
package com.selbetor.jl.jlyf.model;

public class Weight {

    /**
     * A long, unlike the String testDate; this class fixes no unit for it.
     */
    private long date;
    private double weight;
    private double insert;
    private int yunzhou;

    /**
     * 怀孕前体重
     */
    private String pregestationalWeight;

    /**
     * 怀孕前身高
     */
    private String pregestationalHeight;

    private int gestationalWeek;// 评估的评估周

    private String testDate;// 测量时间

    private double testWeight;// 测量体重

    /**
     * 判断体重增长速率值
     */
    private double heigherVal;
    private int heigherStatus;

    public void setYunzhou(int yunzhou) {
        this.yunzhou = yunzhou;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setInsert(double insert) {
        this.insert = insert;
    }

    public int getYunzhou() {
        return yunzhou;
    }

    public long getDate() {
        return date;
    }

    public double getWeight() {
        return weight;
    }

    public double getInsert() {
        return insert;
    }

    public int getGestationalWeek() {
        return gestationalWeek;
    }

    public void setGestationalWeek(int gestationalWeek) {
        this.gestationalWeek = gestationalWeek;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public double getTestWeight() {
        return testWeight;
    }

    public void setTestWeight(double testWeight) {
        this.testWeight = testWeight;
    }

    public String getPregestationalWeight() {
        return pregestationalWeight;
    }

    public void setPregestationalWeight(String pregestationalWeight) {
        this.pregestationalWeight = pregestationalWeight;
    }

    public String getPregestationalHeight() {
        return pregestationalHeight;
    }

    public void setPregestationalHeight(String pregestationalHeight) {
        this.pregestationalHeight = pregestationalHeight;
    }

    public double getHeigherVal() {
        return heigherVal;
    }

    public void setHeigherVal(double heigherVal) {
        this.heigherVal = heigherVal;
    }

    public int getHeigherStatus() {
        return heigherStatus;
    }

    public void setHeigherStatus(int heigherStatus) {
        this.heigherStatus = heigherStatus;
    }
}
