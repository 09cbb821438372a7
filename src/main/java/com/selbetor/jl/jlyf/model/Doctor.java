/*
 * Serializable data holder for one doctor entry, with a getter and setter per field; because every
 * field is a String, int or boolean, the whole object can be written into an Intent extra and read
 * back on the next screen.
 */
package com.selbetor.jl.jlyf.model;

import java.io.Serializable;

/**
 * Doctor of the video-interview list (/api/doc/list); passed as extra "doctor".
 */
public class Doctor implements Serializable {
    private String id;
    private String name;
    private String department;
    /**
     * status and online are kept separately; neither setter updates the other.
     */
    private int status;
    private String job;
    private String header;
    private String equipment;// 视频设备号
    private boolean online;
    /**
     * Stored as text, not as a number, so no time arithmetic is done on it here.
     */
    private String time;// 在线时间
    private String detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
