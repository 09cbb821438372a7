package com.selbetor.jl.jlyf.Base;

/**
 * Common response envelope; callers check success before trusting code or message.
 */
public class BaseEntity {
	public boolean success;// 成功标识：true=成功  , false=失败

	public String code;// 状态码
	public String message;// 消息内容

}
