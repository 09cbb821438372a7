/*
 * Bean for one risk-factor dictionary entry: an English key, a Chinese label and a code value, all
 * strings behind get/set pairs with no logic.
 */
package com.selbetor.jl.jlyf.model;

public class RiskFactors {
    /**
     * VALUE_ZH_NAME : 文化程度(专科)
     * VALUE_EN_NAME : CUS_WC
     * VALUE_VALUE : 03
     */

    private String valEnName;
    /**
     * Kept as a String so codes with a leading zero such as "03" survive unchanged, which an int
     * would turn into 3.
     */
    private String valValue;
    private String valZhName;

    public String getValEnName() {
        return valEnName;
    }

    public void setValEnName(String valEnName) {
        this.valEnName = valEnName;
    }

    public String getValValue() {
        return valValue;
    }

    public void setValValue(String valValue) {
        this.valValue = valValue;
    }

    public String getValZhName() {
        return valZhName;
    }

    public void setValZhName(String valZhName) {
        this.valZhName = valZhName;
    }
}
