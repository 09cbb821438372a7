/*
 * Callback that receives a single integer through onTimeSetCmdFeedback.
 */
package com.dortano.Impl;

/**
 * 时间同步返回
 *
 */
public interface TrueMetrixTimeCMDCallBack {
	void onTimeSetCmdFeedback(int i);
}
