/*
 * Mutable holder for message text, an int position and a file name.
 */
package com.selbetor.jl.jlyf.cache;

/**
 * 消息内容实体
 */
public class PosBean {
    public String content;
    public int pos;
    public String fileName;
}
