/*
 * Plain public-field reminder entry: an int state plus four text fields.
 */
package com.selbetor.jl.jlyf.model;

public class Reminder {
    public int remindinState;
    public String gestationAlweek;
    public String basicInspection;
    public String matter;
    public String objectIve;

}
