/*
 * Plain data holder for one card withdrawal request: the caller fills the fields through the
 * setters and reads them back through the getters, and the class itself does no checking or
 * conversion.
 */
package com.selbetor.jl.jlyf.model;

/**
 * Withdrawal to a bank card (/api/customer/card/cash).
 */
public class Bank {
    private String num;
    /**
     * The amount is a float, so values such as 0.1 are stored approximately; anything that prints
     * or sends it sees the float's rounding.
     */
    private float money;
    private String bank;
    private String bankCard;
    private String captcha;
    private String memo;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
