/*
 * Holds one blood-sugar reading as a plain serializable bean: the measured value, a byte code,
 * sample type, temperature, unit, creation time, a history marker and a history record count;
 * every accessor only reads or writes its field, with no checks or conversion.
 */
package com.dortano.domain;

import java.io.Serializable;
import java.util.Date;

public class BloodSugarData implements Serializable {
    private float bloodSugarValue;
    private byte code;
    private int sampleType;
    private float temperature;
    private Date creatTime;
    /**
     * Kept as a String rather than a boolean, so callers must agree on the text values; this class
     * compares nothing.
     */
    private String isHistory;
    private int dataNum;
    /**
     * Plain int with no named constants here, so the meaning of each value is set by whoever fills
     * the bean.
     */
    private int unit;

    /**
     * 检测结果类型(血糖检测的单位)
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * 历史数据的条数
     */
    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    /**
     * 判断数据的来源
     */
    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    /**
     * 数据生成的时间
     */
    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public float getBloodSugarValue() {
        return bloodSugarValue;
    }

    public void setBloodSugarValue(float bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * 测量的类型
     */
    public int getSampleType() {
        return sampleType;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }
}
