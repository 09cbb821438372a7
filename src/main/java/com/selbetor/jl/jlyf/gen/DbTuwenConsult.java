/*
 * Plain data holder for one row of the DB_TUWEN_CONSULT table, read and written by
 * DbTuwenConsultDao through the getters, setters and the all-fields constructor.
 */
package com.selbetor.jl.jlyf.gen;

/**
 * A middle chunk of a chat file whose upload failed, kept to resume it; found by user and the
 * message time.
 */
public class DbTuwenConsult {
    /**
     * Stays null until the DAO inserts the row and writes the assigned key back.
     */
    private Long _id;
    private String user;
    private long time;  //消息时间
    private int pos;  //0:add 1:delete
    private String content;
    private String fileName;

    /**
     * Parameter order matches the column order, because the DAO's readEntity passes cursor values
     * positionally.
     */
    public DbTuwenConsult(Long _id, String user, long time, int pos, String content, String fileName) {
        this._id = _id;
        this.user = user;
        this.time = time;
        this.pos = pos;
        this.content = content;
        this.fileName = fileName;
    }

    /**
     * Leaves _id, user, content and fileName null and time and pos at 0, so the DAO can fill the
     * fields by setter.
     */
    public DbTuwenConsult() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public int getPos() {
        return this.pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
