/*
 * Plain holder with getters and setters; one instance is filled either for an order or for a
 * recharge, and the fields of the other kind stay at their defaults, null or 0.
 */
package com.selbetor.jl.jlyf.model;

/**
 * Payment of an order (orderId, payType 1 支付宝 2 微信 3 余额, serviceType) or a recharge (num, money,
 * detail, memo); payInfo is what the pay SDK gets. totalPrice and balance come from /api/oprt/order/totalPrice/.
 */
public class PayMent {
    private String orderId;
    /**
     * Only the codes 1, 2 and 3 from the class comment have a meaning; the setter accepts any int.
     */
    private int payType;
    private String serviceType;
    private String payInfo;
    /**
     * totalPrice and balance have getters but no setters, so an instance built in code keeps them
     * at 0.0 until something outside this class fills the fields.
     */
    private float totalPrice;
    private float balance;
    private String num;
    private float money;
    private String detail;
    private String memo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getpayType() {
        return payType;
    }

    public void setpayType(int payType) {
        this.payType = payType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public float getBalance() {
        return balance;
    }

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
