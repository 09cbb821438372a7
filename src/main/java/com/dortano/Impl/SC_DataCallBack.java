/*
 * Single-method callback; each call carries one group plus two counters.
 */
package com.dortano.Impl;

/**
 * 历史数据返回接口，按组返回
 */
public interface SC_DataCallBack<T> {
    void onReceiveSucess(T data, int current, int total);
}
