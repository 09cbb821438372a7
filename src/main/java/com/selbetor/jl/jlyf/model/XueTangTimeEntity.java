/*
 * Has the same three public fields as XueTangArrangeEntity.Data, but as a top-level class.
 */
package com.selbetor.jl.jlyf.model;

public class XueTangTimeEntity {

    public float start;
    public float end;
    public int type;
}
