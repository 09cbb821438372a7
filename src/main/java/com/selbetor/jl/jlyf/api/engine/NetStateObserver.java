/*
 * Subscriber callback for connectivity changes: usable or not, network type and subtype.
 */
package com.selbetor.jl.jlyf.api.engine;

/**
 * 网络状态信息
 */
public interface NetStateObserver extends IStateObserver {
     void onNetStateChanged(boolean netWorkOk, int netWorkType, int netSubType);
}
