/*
 * Grid cell state: two drawable ids, a message, and a selected flag that starts false.
 */
package com.selbetor.jl.jlyf.model;

public class BloodGlucoseGridItem {

    public int drawable;
    public int drawableSelect;
    public String msg;
    public boolean select = false;
}
