/*
 * Holds one report: an age, a name, nested and flat double series, result fields, risk factors, a
 * status and several string and int values. Only name and yz can be set; every other field has a
 * getter alone. Each list getter returns the stored list object itself, so changing a returned
 * list changes the report.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class TjReport {

    private int age;//年龄

    /**
     * Each inner list is one row of doubles, and nothing here makes the rows the same length.
     */
    private List<List<Double>> dataOfGs;
    private List<Double> dataOfTd;
    private List<List<Double>> dataOfTxl;

    private String jhh;
    private int jhsc;
    private String jhsj;

    private String name;
    private String resultDetail;
    /**
     * Stored as an int rather than a boolean, so it can hold more than two codes.
     */
    private int resultOption;// 是否有异常

    /**
     * Null until assigned; the getter does not replace null with an empty list.
     */
    private List<String> riskFactors;
    private int status;
    private String yz;
    private String zxsj;

    public String getResultDetail() {
        return resultDetail;
    }


    public int getResultOption() {
        return resultOption;
    }


    public int getStatus() {
        return status;
    }

    public List<Double> getDataOfTd() {
        return dataOfTd;
    }

    public List<List<Double>> getDataOfGs() {
        return dataOfGs;
    }

    public List<List<Double>> getDataOfTxl() {
        return dataOfTxl;
    }

    public String getJhh() {
        return jhh;
    }

    public int getJhsc() {
        return jhsc;
    }

    public String getJhsj() {
        return jhsj;
    }

    public String getZxsj() {
        return zxsj;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }

    public int getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRiskFactors() {
        return riskFactors;
    }
}
