/*
 * Holder for one consultation session and its message list, filled only through setters; the class
 * declares no getters, so nothing in it reads the values back.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

/**
 * A consultation session of the session list, with its messages.
 */
public class Consulation {
    private String id;
    private int status;
    private long time;
    private String title;
    private int bussinessType;
    /**
     * Holds the Msg list by reference as the setter was given it.
     */
    private List<Msg> msgs;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBussinessType(int bussinessType) {
        this.bussinessType = bussinessType;
    }

    public void setMsgs(List<Msg> msgs) {
        this.msgs = msgs;
    }
}
