/*
 * Serializable holder for a list of ReportMsg entries plus two int counters.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;
import java.util.List;

public class ReportMsgInfo implements Serializable {
    public int nowNum;
    public int allNum;
    public List<ReportMsg> list;
}
