package com.selbetor.jl.jlyf.model;

/**
 * Selected province, city and district ids and names as one flat record.
 */
public class AddressModel1 {
    /**
     * 省Id
     */
    public String pId;
    /**
     * 市Id
     */
    public String cId;
    /**
     * 区 县Id
     */
    public String aId;
    /**
     * 省名字
     */
    public String pName;
    /**
     * 市名字
     */
    public String cName;

    /**
     * 区 县名字
     */
    public String aName;
}
