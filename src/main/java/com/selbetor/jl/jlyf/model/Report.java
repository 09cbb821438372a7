/*
 * Bean for one report with private fields behind get/set pairs. The time stays a string, while
 * option and status are ints that read 0 on a new instance.
 */
package com.selbetor.jl.jlyf.model;

/**
 * Function:报告
 */
public class Report {

    /**
     * readerTime : 2016-08-05 20:44:17
     * resultOption : 3
     * resultDetail : 1234
     * status : 0
     */

    private String reportId;
    private String readerTime;
    /**
     * Being an int, an absent value reads as 0, and callers cannot tell 0 from never set; the same
     * holds for status.
     */
    private int resultOption;
    private String resultDetail;
    private int status;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReaderTime() {
        return readerTime;
    }

    public void setReaderTime(String readerTime) {
        this.readerTime = readerTime;
    }

    public int getResultOption() {
        return resultOption;
    }

    public void setResultOption(int resultOption) {
        this.resultOption = resultOption;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
