/*
 * Minimal order record: an order id and a purchase time, both text.
 */
package com.selbetor.jl.jlyf.model;

public class Order {
    public String orderId;//订单编号
    public String purchaseTime;//购买时间
}
