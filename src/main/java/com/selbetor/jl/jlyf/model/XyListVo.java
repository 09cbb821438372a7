package com.selbetor.jl.jlyf.model;

/**
 * Summary counters default to 0; the min/max fields read 0 when there are no readings, and that is
 * not a real measurement.
 */
public class XyListVo {
    public int totalNumberOfTests;//测量总次数
    public int numberOfNormal;//正常次数

    public float averageGy;//收缩压的平均值
    public int theHighNumberOf;//偏高次数
    public int theLowestLowPressure;//最低的一次低压
    public int theHighestPressure;//最高的一次高压



    public float averageDy;//舒张压的平均值
    public int aLowNumberOf;//偏低次数
    public int theMinimumPressure;//最低的一次高压
    public int theHighestLowPressure;//最高的一次低压

    public float averageMb;//平均脉搏
    /**
     * No other shown field refers to this value.
     */
    public float averageMy;
    public String timeToDescribe;//时间的描述 如今天 昨天 的时刻

}
