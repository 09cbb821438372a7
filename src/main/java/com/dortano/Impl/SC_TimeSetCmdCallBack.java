/*
 * Single-method callback; the result arrives as a java.util.Date value.
 */
package com.dortano.Impl;

import java.util.Date;

/**
 * 设备时间设置结果返回
 */
public interface SC_TimeSetCmdCallBack {
    void onTimeSetCmdFeedback(Date date);
}
