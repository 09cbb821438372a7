/*
 * Bean for one counting session: two long stamps, a time-of-day string, two int counts, a week
 * string and a list of per-day TdData tallies. Every field is private behind a get/set pair with
 * no logic, so values are stored exactly as given.
 */
package com.selbetor.jl.jlyf.model;

import java.util.List;

public class Taidong {

    /**
     * gestationalWeek : 32+4
     * tdData : [{"testDate":"2015-09-15","morningTimes":20,"nooningTimes":12,"eveningTimes":22,"allDayTimes":54},{"testDate":"2015-09-16","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56},{"testDate":"2015-09-17","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56},{"testDate":"2015-09-18","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56},{"testDate":"2015-09-19","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56},{"testDate":"2015-09-20","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56},{"testDate":"2015-09-21","morningTimes":21,"nooningTimes":12,"eveningTimes":23,"allDayTimes":56}]
     * tdJcjssjStamp : 1469520745000
     * tdTdsj : 10:06:04
     * fmoveTimes : 5
     * tdJckssjStamp : 1469520581000
     * timeFrame : 10
     */

    private String gestationalWeek;
    /**
     * Both stamps are longs that read 0 until set; in the sample, tdJcjssjStamp minus
     * tdJckssjStamp is 1469520745000 − 1469520581000 = 164000.
     */
    private long tdJckssjStamp;
    private long tdJcjssjStamp;
    /**
     * Text here, such as "10:06:04", while Taixin's field of the same name is a List<Long>, so
     * values cannot move between the two classes without conversion.
     */
    private String tdTdsj;
    private int fmoveTimes;
    private int timeFrame;
    /**
     * testDate : 2015-09-15
     * morningTimes : 20
     * nooningTimes : 12
     * eveningTimes : 22
     * allDayTimes : 54
     */

    private List<TdData> tdData;

    public long getTdJckssjStamp() {
        return tdJckssjStamp;
    }

    public void setTdJckssjStamp(long tdJckssjStamp) {
        this.tdJckssjStamp = tdJckssjStamp;
    }

    public long getTdJcjssjStamp() {
        return tdJcjssjStamp;
    }

    public void setTdJcjssjStamp(long tdJcjssjStamp) {
        this.tdJcjssjStamp = tdJcjssjStamp;
    }

    public String getTdTdsj() {
        return tdTdsj;
    }

    public void setTdTdsj(String tdTdsj) {
        this.tdTdsj = tdTdsj;
    }

    public int getFmoveTimes() {
        return fmoveTimes;
    }

    public void setFmoveTimes(int fmoveTimes) {
        this.fmoveTimes = fmoveTimes;
    }

    public int getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(int timeFrame) {
        this.timeFrame = timeFrame;
    }

    /**
     * Returns the stored list itself, null until setTdData is called, so changes to the returned
     * list show up in this object.
     */
    public List<TdData> getTdData() {
        return tdData;
    }

    public void setTdData(List<TdData> tdData) {
        this.tdData = tdData;
    }

    /**
     * A string because values such as "32+4" are not plain numbers.
     */
    public String getGestationalWeek() {
        return gestationalWeek;
    }

    public void setGestationalWeek(String gestationalWeek) {
        this.gestationalWeek = gestationalWeek;
    }
}
