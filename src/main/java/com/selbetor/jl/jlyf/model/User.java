/*
 * Serializable bag of the values the account screens collect, from login credentials and captcha
 * to due date, gestational age and risk factors; each screen sets the fields it needs and passes
 * the object on, and the class does no validation.
 */
package com.selbetor.jl.jlyf.model;

import android.widget.CheckBox;
import java.io.Serializable;
import java.util.Map;

/**
 * Login/registration parameter holder; passed between the account screens as extra "user".
 * map holds the ticked risk-factor boxes and is not serialized.
 */
public class User implements Serializable {
    private String username;
    private String password;
    private long timestamp;
    private String captcha;
    private String oldPhone;
    private String cusName;
    private String birthday;
    private String dueDate;
    /**
     * gestationalWeek and gestationalWeekDay are two ints set separately, with no check that the
     * day stays within a week.
     */
    private int gestationalWeek;
    private int gestationalWeekDay;
    /**
     * Because the field is transient, a User read back from an Intent extra or any other Java
     * serialization has map set to null, so the receiving screen must rebuild it or check for null
     * before use.
     */
    private transient Map<String, CheckBox> map;
    private String infoId;
    /**
     * week is a separate field from gestationalWeek; neither setter updates the other.
     */
    private int week;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getGestationalWeek() {
        return gestationalWeek;
    }

    public void setGestationalWeek(int gestationalWeek) {
        this.gestationalWeek = gestationalWeek;
    }

    public int getGestationalWeekDay() {
        return gestationalWeekDay;
    }

    public void setGestationalWeekDay(int gestationalWeekDay) {
        this.gestationalWeekDay = gestationalWeekDay;
    }

    /**
     * Returns the stored map of CheckBox views, which belong to the screen that created them.
     */
    public Map<String, CheckBox> getMap() {
        return map;
    }

    public void setMap(Map<String, CheckBox> map) {
        this.map = map;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
