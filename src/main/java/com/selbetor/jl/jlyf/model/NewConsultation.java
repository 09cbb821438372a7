/*
 * Flat record of a consultation session: session id, status and long start and end times, doctor
 * profile fields, two head image URLs, and from and to messages.
 */
package com.selbetor.jl.jlyf.model;

public class NewConsultation {
    public String sessionId;
    public String docId;
    public String docHead;
    public String doctorName;
    public String doctorJobName;
    public String doctorHospital;
    public long sessionStart;
    public long sessionEnd;
    public int sessionStatus;
    public String fromMsg;
    public String toMsg;
    public String doctorDesc;
    public String headUrl;
    public String headSmallUrl;
}
