/*
 * Callback that receives a battery level as a single integer.
 */
package com.dortano.Impl;

/***
 * 电池电量返回接口
 *
 */
public interface SC_BatteryCallBack {
    void onBatteryCallBack(int electric);
}
