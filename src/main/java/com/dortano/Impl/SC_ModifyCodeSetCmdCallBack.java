/*
 * Single-method callback; the result arrives as one raw byte value.
 */
package com.dortano.Impl;

/**
 * 修正码设置结果返回
 */
public interface SC_ModifyCodeSetCmdCallBack {
    void onModifyCodeCmdFeedback(byte code);
}
