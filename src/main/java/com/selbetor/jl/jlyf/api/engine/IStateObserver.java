package com.selbetor.jl.jlyf.api.engine;

/**
 *这个接口类将被所有的订阅者来实现
 */
public interface IStateObserver {
}
