package com.dortano.Impl;

/**
 * 实时测试结果与设备状态返回接口（状态 1 待测试，2 开始测试，3 收到结果，4/5 关机）
 */
public interface SC_CurrentDataCallBack<T> {
    void onReceiveSucess(T data);

    void onStatusChange(int status);

    void onReceiveSyncData(T data);
}
