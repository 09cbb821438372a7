/*
 * Holds three strings, valEnName, valZhName and valValue, each with a plain setter and getter.
 */
package com.selbetor.jl.jlyf.model;

public class Version {

    private String valEnName;
    private String valZhName;
    private String valValue;

    /**
     * Each setter stores the reference as given, including null or an empty string.
     */
    public void setValEnName(String valEnName) {
        this.valEnName = valEnName;
    }

    public void setValZhName(String valZhName) {
        this.valZhName = valZhName;
    }

    public void setValValue(String valValue) {
        this.valValue = valValue;
    }

    public String getValEnName() {
        return valEnName;
    }

    public String getValZhName() {
        return valZhName;
    }

    public String getValValue() {
        return valValue;
    }
}
