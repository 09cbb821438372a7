/*
 * Read-only holder of one long and four strings; with no setters or constructor, the fields are
 * filled only by reflection or keep their defaults of 0 and null.
 */
package com.selbetor.jl.jlyf.model;

public class Account {

    private long exp;
    private String iss;
    private String data;
    private String jti;
    private String iat;

    public long getExp() {
        return exp;
    }

    public String getIss() {
        return iss;
    }

    public String getData() {
        return data;
    }

    public String getJti() {
        return jti;
    }

    public String getIat() {
        return iat;
    }
}
