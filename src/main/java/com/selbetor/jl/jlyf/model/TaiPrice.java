/*
 * Price entry exposing mode and value through getters only; no code in the class assigns them, so
 * each reads 0 unless filled reflectively.
 */
package com.selbetor.jl.jlyf.model;

public class TaiPrice {

    /**
     * mode : 1
     * value : 50.0
     */

    private int mode;
    private float value;

    public int getMode() {
        return mode;
    }

    public float getValue() {
        return value;
    }
}
