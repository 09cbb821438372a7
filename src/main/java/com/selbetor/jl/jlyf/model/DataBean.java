/*
 * Holds a file name, an id and an int action code in pos.
 */
package com.selbetor.jl.jlyf.model;

public class DataBean {
    public String fileName;
    public String id;
    public int pos;//0:add 1:delete


}
