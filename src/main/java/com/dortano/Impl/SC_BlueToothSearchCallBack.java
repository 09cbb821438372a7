/*
 * Single-method callback; the device type T is chosen by the implementer.
 */
package com.dortano.Impl;

/**
 * 搜索到设备时逐个返回
 */
public interface SC_BlueToothSearchCallBack<T> {
    void onBlueToothSeaching(T info);
}
