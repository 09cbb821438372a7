/*
 * Read-only pair of member and customer ids, with getters and no setters.
 */
package com.selbetor.jl.jlyf.model;

public class Login {
    private String membId;
    private String cusId;

    public String getCusId() {
        return cusId;
    }

    public String getMembId() {
        return membId;
    }
}
