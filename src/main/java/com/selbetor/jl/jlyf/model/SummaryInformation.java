/*
 * Serializable public-field summary of readings, with string ids and int pressures and pulse.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

public class SummaryInformation implements Serializable {
    public String weightId;
    public String bpreId;
    public String testweight;
    public String xtvalue;
    public int lowpressure;
    public int highpressure;
    public int pulse;
    /**
     * xtValue and xtvalue are two distinct fields because Java names are case-sensitive; setting
     * one leaves the other unchanged.
     */
    public String xtValue;
    public String xtid;

}
