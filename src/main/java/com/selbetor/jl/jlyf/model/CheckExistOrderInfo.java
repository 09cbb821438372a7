/*
 * Order-existence result: an int flag, order and session ids, and long start and end times.
 */
package com.selbetor.jl.jlyf.model;

public class CheckExistOrderInfo {
    public int isExist;
    public String orderId;
    public long startTime;
    public long endTime;
    public String sesssionId;
}
