/*
 * Wraps a public Data of start, end and type; data starts as null.
 */
package com.selbetor.jl.jlyf.model;

public class XueTangArrangeEntity {
    public Data data;


    public static class Data{
        public float start;
        public float end;
        public int type;
    }


}
