/*
 * Maps one blood sugar reading to a row of the SC_BloodSuger table through annotation-driven
 * DbUtils. SugarDbHelper builds these rows from incoming readings, looks them up by creatTime and
 * macAddress to skip duplicates, and flips isCommitServer once the server accepts them.
 */
package com.dortano.auth;

import com.lidroid.sn.db.annotation.Column;
import com.lidroid.sn.db.annotation.Id;
import com.lidroid.sn.db.annotation.NotNull;
import com.lidroid.sn.db.annotation.Table;

import java.util.Date;

@Table(name = "SC_BloodSuger")
public class BloodSugarRecord {
    /**
     * This is the row key, and it has no setter, so the database layer supplies it;
     * SugarDbHelper.trimOldRecords deletes rows by ranges of this id.
     */
    @Id
    @NotNull
    private int id;

    @Column(column = "macAddress")
    private String macAddress;
    /**
     * Column names keep their own spellings, such as bloodSuger and tempreture, and queries must
     * use these column strings rather than the Java field names.
     */
    @Column(column = "bloodSuger")
    private String bloodSugar;
    @Column(column = "creatTime")
    private Date creatTime;
    @Column(column = "tempreture")
    private String temperature;
    /**
     * Holds "1" for history rows and "-1" for real-time rows, as SugarDbHelper writes it.
     */
    @Column(column = "isHistory")
    private String isHistory;

    @Column(column = "addTime")
    private Date addTime;

    @Column(column = "uploadTime")
    private Date uploadTime;

    /**
     * Starts false, so a new row counts as pending until it is marked uploaded; getPendingRecords
     * selects rows where this is not true.
     */
    @Column(column = "isCommitServer")
    private boolean isCommitServer = false;

    public int getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setCommitServer(boolean commitServer) {
        isCommitServer = commitServer;
    }
}
