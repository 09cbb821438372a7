/*
 * Assessment record: type id, score, customer id and type, time as text, and evaluation and result
 * strings.
 */
package com.selbetor.jl.jlyf.model;

public class HighRiskAssessmentResult {

    public int typeId;
    public int score;
    public int cusId;
    public String addTime;
    public String evaluate;
    public String result;
    public int cusType;
}
