/*
 * Subject side of an observer pattern: engines register, remove and notify IStateObserver
 * subscribers.
 */
package com.selbetor.jl.jlyf.api.engine;

public interface BaseEngine {
    void registerObserver(IStateObserver iStateObserver);
    void removeObserver(IStateObserver iStateObserver);
    void notifyObservers();
}
