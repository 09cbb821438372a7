/*
 * Plain holder for one transaction row with getters and setters.
 */
package com.selbetor.jl.jlyf.model;

/**
 * One row of the account's transaction list (/api/customer/card/list).
 */
public class Transaction {
    /**
     * The amount is kept as a String, so it is shown as given and must be parsed before any sum.
     */
    private String money;
    private long time;
    /**
     * type and status are raw ints with no meaning fixed in this class.
     */
    private int type;
    private int status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
