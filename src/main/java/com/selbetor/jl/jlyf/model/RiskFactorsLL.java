/*
 * Serializable public-field risk-factor entry with an int selection state.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class RiskFactorsLL implements Serializable {

    public String typeKeyWord;//typeKeyword获取
    public String valValue;//值
    public String valzhName;//名称
    public int state;//0表示不选中，1表示选中
}
