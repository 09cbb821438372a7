/*
 * One selectable risk item; its single constructor sets index, value, name and type, with type
 * meant to be TYPE_CHECKED (1) or TYPE_NOCHECKED (0).
 */
package com.selbetor.jl.jlyf.model;

public class Risk {
    public static final int TYPE_CHECKED = 0x01;
    public static final int TYPE_NOCHECKED = 0x00;

    public String value;//id值
    public String name;//名称
    public int type;//是否选中的状态
    public int index;

    public Risk(int index, String value, String name, int type) {
        this.index = index;
        this.value = value;
        this.name = name;
        this.type = type;
    }
}
