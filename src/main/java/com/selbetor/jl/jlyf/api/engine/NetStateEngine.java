/*
 * Holds the last network state in one shared instance and pushes it to registered observers each
 * time setNetState is called, even when nothing changed.
 */
package com.selbetor.jl.jlyf.api.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态引擎：保存网络状态并通知订阅者
 */
public class NetStateEngine implements BaseEngine {
    private static NetStateEngine instance;
    private final List<IStateObserver> observers = new ArrayList<>();
    private boolean netWorkOk;
    private int netWorkType;
    private int netSubType;

    /**
     * synchronized, so two threads that call this first cannot create two instances.
     */
    public static synchronized NetStateEngine getInstance() {
        if (instance == null) {
            instance = new NetStateEngine();
        }
        return instance;
    }

    /** 保存新的网络状态并通知订阅者 */
    public void setNetState(boolean netWorkOk, int netWorkType, int netSubType) {
        this.netWorkOk = netWorkOk;
        this.netWorkType = netWorkType;
        this.netSubType = netSubType;
        notifyObservers();
    }

    @Override
    public void registerObserver(IStateObserver iStateObserver) {
        // Registering the same observer twice keeps one entry, so it is notified only once.
        if (!observers.contains(iStateObserver)) {
            observers.add(iStateObserver);
        }
    }

    @Override
    public void removeObserver(IStateObserver iStateObserver) {
        observers.remove(iStateObserver);
    }

    @Override
    public void notifyObservers() {
        // Looping over a copy lets an observer unregister during its callback without breaking the
        // loop.
        for (IStateObserver o : new ArrayList<>(observers)) {
            // An observer that is not a NetStateObserver stays registered but gets no call.
            if (o instanceof NetStateObserver) {
                ((NetStateObserver) o).onNetStateChanged(netWorkOk, netWorkType, netSubType);
            }
        }
    }
}
