/*
 * Serializable holder for one self-test counter: last test, count and kind, all kept as strings
 * with plain getters and setters.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

/**
 * Self-test counter of one kind (type "tz" = weight) from /api/test/data/getTimes.
 */
public class Health implements Serializable {
    private String lastTest;
    /**
     * The count is a String, so callers must parse it before doing arithmetic.
     */
    private String times;
    private String type;

    public String getLastTest() {
        return lastTest;
    }

    public void setLastTest(String lastTest) {
        this.lastTest = lastTest;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
