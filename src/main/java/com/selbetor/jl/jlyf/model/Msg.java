/*
 * Serializable holder for one chat message, with its sender details and the session it belongs to;
 * all fields are Strings or primitives, so it can be put whole into an Intent extra. It has only
 * plain getters and setters and no logic.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

/**
 * One chat message of a consultation session; sent in the "new.msg" broadcast as extra "msg".
 * from is empty for the customer's own messages.
 */
public class Msg implements Serializable {
    private String id;
    private String msg;
    private long time;
    private int type;// 1文字 2图片 3语音
    private int status;
    private int length;// 语音时长
    private String sessionId;
    /**
     * The class comment marks an empty from as the customer's own message; the getter returns the
     * field unchanged, so a null is not turned into an empty string.
     */
    private String from;
    private String fromHeader;
    private String fromHeaderSmall;
    /**
     * A long like time, and 0 until set.
     */
    private long sessionEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromHeader() {
        return fromHeader;
    }

    public void setFromHeader(String fromHeader) {
        this.fromHeader = fromHeader;
    }

    public String getFromHeaderSmall() {
        return fromHeaderSmall;
    }

    public void setFromHeaderSmall(String fromHeaderSmall) {
        this.fromHeaderSmall = fromHeaderSmall;
    }

    public long getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(long sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }
}
