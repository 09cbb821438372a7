/*
 * Plain holder for one message row; DbConsultationDao fills it from a cursor and reads its getters
 * when binding an insert or update.
 */
package com.selbetor.jl.jlyf.gen;

/**
 * One chat message of a consultation session stored on the phone. _id is the row key; id is the
 * server's message id, null until the message has been sent.
 */
public class DbConsultation {
    /**
     * Null until the row is inserted; the DAO then writes the generated row id here, and hasKey
     * treats null as not yet stored.
     */
    private Long _id;
    private String id;  //消息id，发送成功前为null
    private String user;
    private String session_id;
    private String sender;
    private String sender_img;
    private int type;  //1文字 2图片 3语音
    private long time;
    private String content;
    private String startRecordTime;  //录音文件名
    private int record_length;  //录音时长
    private int break_point;  //1:上传中断
    /**
     * Like the other int and long fields, it maps to a NOT NULL column, so an unset value is
     * stored as 0 and never as NULL.
     */
    private int upload_status;

    /**
     * Argument order is the column order 0 to 12 that DbConsultationDao.readEntity passes, so
     * swapping two arguments of the same type would silently swap columns.
     */
    public DbConsultation(Long _id, String id, String user, String session_id, String sender, String sender_img, int type, long time, String content, String startRecordTime, int record_length, int break_point, int upload_status) {
        this._id = _id;
        this.id = id;
        this.user = user;
        this.session_id = session_id;
        this.sender = sender;
        this.sender_img = sender_img;
        this.type = type;
        this.time = time;
        this.content = content;
        this.startRecordTime = startRecordTime;
        this.record_length = record_length;
        this.break_point = break_point;
        this.upload_status = upload_status;
    }

    /**
     * Used for new messages: the strings and _id start as null, the numbers as 0.
     */
    public DbConsultation() {
    }

    /**
     * A null result means the message has no row yet.
     */
    public Long get_id() {
        return this._id;
    }

    /**
     * Called by the DAO after insert; changing it points later updates at another row.
     */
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

    public String getSession_id() {
        return this.session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender_img() {
        return this.sender_img;
    }

    public void setSender_img(String sender_img) {
        this.sender_img = sender_img;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Saved as a SQLite INTEGER, so the full long range survives.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartRecordTime() {
        return this.startRecordTime;
    }

    public void setStartRecordTime(String startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public int getRecord_length() {
        return this.record_length;
    }

    public void setRecord_length(int record_length) {
        this.record_length = record_length;
    }

    public int getBreak_point() {
        return this.break_point;
    }

    public void setBreak_point(int break_point) {
        this.break_point = break_point;
    }

    public int getUpload_status() {
        return this.upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }
}
