/*
 * Hospital code and name, with a selected marker held as an int rather than a boolean.
 */
package com.selbetor.jl.jlyf.model;

public class Hospital {
    public String hosCode;
    public String hosName;
    public int selected;
}
