package com.selbetor.jl.jlyf.gen;

/**
 * One consultation session of a user kept on the phone. _id is the row key; id is the session id.
 */
public class DbConsultationList {
    private Long _id;
    private String id;
    private String user;
    private long time;

    public DbConsultationList(Long _id, String id, String user, long time) {
        this._id = _id;
        this.id = id;
        this.user = user;
        this.time = time;
    }

    public DbConsultationList() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
