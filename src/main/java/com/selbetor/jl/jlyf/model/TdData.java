/*
 * Bean for one day's tallies: a date string plus morning, noon, evening and all-day int counts,
 * each behind a get/set pair.
 */
package com.selbetor.jl.jlyf.model;

public class TdData {

    /**
     * testDate : 2015-09-15
     * morningTimes : 20
     * nooningTimes : 12
     * eveningTimes : 22
     * allDayTimes : 54
     */

    private String testDate;
    private int morningTimes;
    private int nooningTimes;
    private int eveningTimes;
    /**
     * Stored, not computed: in the sample 20 + 12 + 22 = 54 matches the three parts, but setting
     * the parts never updates this total, so callers must keep it in step themselves.
     */
    private int allDayTimes;

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public int getMorningTimes() {
        return morningTimes;
    }

    public void setMorningTimes(int morningTimes) {
        this.morningTimes = morningTimes;
    }

    public int getNooningTimes() {
        return nooningTimes;
    }

    public void setNooningTimes(int nooningTimes) {
        this.nooningTimes = nooningTimes;
    }

    public int getEveningTimes() {
        return eveningTimes;
    }

    public void setEveningTimes(int eveningTimes) {
        this.eveningTimes = eveningTimes;
    }

    public int getAllDayTimes() {
        return allDayTimes;
    }

    public void setAllDayTimes(int allDayTimes) {
        this.allDayTimes = allDayTimes;
    }
}
