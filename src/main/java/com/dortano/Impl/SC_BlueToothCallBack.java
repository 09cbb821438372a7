package com.dortano.Impl;

/**
 * 连接结果返回接口：16 连接成功，17 连接异常
 */
public interface SC_BlueToothCallBack {
    void onConnectFeedBack(int state);
}
