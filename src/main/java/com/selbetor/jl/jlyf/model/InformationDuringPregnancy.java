/*
 * Article-like record with two field sets, plain names and info-prefixed names; no code here
 * copies one set into the other.
 */
package com.selbetor.jl.jlyf.model;

public class InformationDuringPregnancy {

    public String id;
    public String content;
    public String title;
    public String imagePath;
    public String source;
    public int visitCount;

    public String infoContent;
    public String infoId;
    public String infoImage;
    public String infoSource;
    public String infoTitle;
}
