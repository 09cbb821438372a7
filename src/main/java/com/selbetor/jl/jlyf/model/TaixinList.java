/*
 * Plain holder for one cloud fetal heart or monitor record, with getters and setters for its time
 * span, status and report fields.
 */
package com.selbetor.jl.jlyf.model;

/**
 * One cloud record of the fetal heart / monitor list (/api/test/data/list/tx|tj).
 */
public class TaixinList {
    /**
     * start and end are longs; the class does not check that end comes after start.
     */
    private long start;
    private long end;
    private int status;
    private String id;
    /**
     * reportStatus is separate from status, and the class ties neither to whether reportId is set.
     */
    private int reportStatus;
    private String reportId;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
