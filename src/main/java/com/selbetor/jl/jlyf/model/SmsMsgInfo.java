/*
 * Serializable holder for a list of SmsMsg entries and an allNum count.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.List;

public class SmsMsgInfo implements Serializable {
    public int allNum;
    public List<SmsMsg> list;
}
