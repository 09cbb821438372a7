/*
 * One sent SMS: send time and message text, both strings.
 */
package com.selbetor.jl.jlyf.model;

public class SmsMsg {

    public String sendTime;  //发送时间
    public String content;  //短信内容
}
