package com.selbetor.jl.jlyf.model;

import java.util.List;

/**
 * 血糖页面顶部显示的数据
 */
public class XtListVo {

    /**
     * Fields default to 0 until computed; the explicit =0 initializers below change nothing and
     * only mark the averages as zero when there are no readings.
     */
    public float bloodSugarAverage;//总平均值
    public int totalNumberOfTests;//测量总次数
    public int numberOfNormal;//正常次数
    public float analogGlycationValue;//模拟糖化值
    public long date;//最后一次检测血糖的时间
    public String timeToDescribe;//时间的描述 如今天 昨天 的时刻
    public float lowBloodSugar;//最低的一次血糖


    public float meanOfFasting=0;//空腹平均值
    public int aLowNumberOf;//偏低次数
    public float averageBeforeMeal=0;//三餐前平均值


    public float highBloodSugar;//最高的一次血糖

    public float postprandialMean=0;//餐后平均值
    public int theHighNumberOf;//偏高次数
    public float averageBeforeSleep=0;//睡前平均值


    /**
     * Readings behind the summary; XtList sorts them by date ascending.
     */
    public List<XtList> xtLists;
}
