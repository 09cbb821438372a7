/*
 * Serializable line item holding drug, blood-value and food fields side by side, plus a remark.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class InstItem implements Serializable {

    public int drugType;
    public String bloodName;
    public int minute;
    public int bloodValue;

    public String foodPicture;
    public double foodWeight;
    public String foodSpeed;

    public String remark;
}
