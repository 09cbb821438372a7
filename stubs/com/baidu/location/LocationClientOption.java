// Stand-in for Baidu location's com.baidu.location.LocationClientOption (Baidu SDK not served): the options
// LocationClient reads (scan span, GPS); the others are kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps, locationNotify, ignoreKillProcess, ignoreCacheException, enableSimulateGps;
    int wifiCacheTimeOut;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms: one result per start(); otherwise a result every scanSpan ms until stop(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setWifiCacheTimeOut(int ms) {
        wifiCacheTimeOut = ms;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }
}
