/*
 * Carries one record's values as strings, longs and ints, plus a boxed Long key, through either a
 * full positional constructor or an empty one followed by setters. Every accessor reads or writes
 * its field directly, with no checks, conversion or derived values.
 */
package com.selbetor.jl.jlyf.gen;

public class DbTaixin {
    /**
     * Text identifier kept apart from the numeric _id; getId() returns this one and get_id() the
     * other.
     */
    private String id;
    private String user;
    private String td;
    private String reportId;
    private String txData;
    private String tdData;
    private String pointDatas;
    private String fileName;
    private String txy;
    private int type;      //类型
    private long start_time;  //开始时间
    private long end_time;  //结束时间
    private long time;
    private int fhr1;
    private int afm;     //胎动
    private int toco;    //宫缩
    /**
     * Stored separately from reportStatus below; nothing in this class links the two values.
     */
    private int treportStatusype;
    private int upload_status;    //数据上传状态
    private int voice_status;      //语音上传状态
    private int progress;
    private int count;
    private int download_status;   //下载状态
    private int connerType;
    private int reportStatus;    //报告状态
    /**
     * Boxed so it can hold null: the no-arg constructor leaves it null while every primitive field
     * defaults to 0.
     */
    private Long _id;

    /**
     * Takes _id first although the field is declared last, then the strings, longs and ints in
     * declaration order. With 25 positional parameters and runs of same-typed ints, swapping two
     * arguments still compiles and silently stores values in the wrong fields. Each argument is
     * assigned as given, with no null or range checks.
     */
    public DbTaixin(Long _id, String id, String user, String td, String reportId, String txData, String tdData, String pointDatas, String fileName, String txy,
                    int type, long start_time, long end_time, long time, int fhr1, int afm, int toco, int treportStatusype, int upload_status, int voice_status, int progress, int count, int download_status, int connerType, int reportStatus) {
        this._id = _id;
        this.id = id;
        this.user = user;
        this.td = td;
        this.reportId = reportId;
        this.txData = txData;
        this.tdData = tdData;
        this.pointDatas = pointDatas;
        this.fileName = fileName;
        this.txy = txy;
        this.type = type;
        this.start_time = start_time;
        this.end_time = end_time;
        this.time = time;
        this.fhr1 = fhr1;
        this.afm = afm;
        this.toco = toco;
        this.treportStatusype = treportStatusype;
        this.upload_status = upload_status;
        this.voice_status = voice_status;
        this.progress = progress;
        this.count = count;
        this.download_status = download_status;
        this.connerType = connerType;
        this.reportStatus = reportStatus;
    }


    /**
     * Leaves the strings and _id null and the numbers at 0, so callers fill the object through
     * setters.
     */
    public DbTaixin() {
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

    public String getTd() {
        return this.td;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public String getReportId() {
        return this.reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getTxData() {
        return this.txData;
    }

    public void setTxData(String txData) {
        this.txData = txData;
    }

    public String getTdData() {
        return this.tdData;
    }

    public void setTdData(String tdData) {
        this.tdData = tdData;
    }

    public String getPointDatas() {
        return pointDatas;
    }

    public void setPointDatas(String pointDatas) {
        this.pointDatas = pointDatas;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTxy() {
        return this.txy;
    }

    public void setTxy(String txy) {
        this.txy = txy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * start_time, end_time and time are set independently; nothing here keeps end_time at or after
     * start_time, so end_time - start_time can come out negative.
     */
    public long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFhr1() {
        return this.fhr1;
    }

    public void setFhr1(int fhr1) {
        this.fhr1 = fhr1;
    }

    public int getAfm() {
        return this.afm;
    }

    public void setAfm(int afm) {
        this.afm = afm;
    }

    public int getToco() {
        return this.toco;
    }

    public void setToco(int toco) {
        this.toco = toco;
    }

    public int getTreportStatusype() {
        return this.treportStatusype;
    }

    public void setTreportStatusype(int treportStatusype) {
        this.treportStatusype = treportStatusype;
    }

    public int getUpload_status() {
        return this.upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public int getVoice_status() {
        return voice_status;
    }

    public void setVoice_status(int voice_status) {
        this.voice_status = voice_status;
    }

    /**
     * Any int is accepted; there is no clamping to any range.
     */
    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * download_status, upload_status and voice_status are independent ints; this class defines no
     * constant set for them.
     */
    public int getDownload_status() {
        return this.download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public int getConnerType() {
        return connerType;
    }

    public void setConnerType(int connerType) {
        this.connerType = connerType;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    /**
     * May return null, for example after the no-arg constructor; assigning the result to a long
     * unboxes it and throws NullPointerException in that case.
     */
    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
