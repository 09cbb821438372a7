// Stand-in for Baidu location's com.baidu.location.LocationClient (Baidu SDK not served). No radio and no
// Baidu server: the position is the one given by the System properties "location.latitude" and
// "location.longitude" (decimal degrees, taken to be in the option's coordinate type), read at each result.
// With both set, the result is TypeGpsLocation (61) when the option opens GPS, else TypeNetWorkLocation (161);
// with either missing or not a number, it is TypeCriteriaException (62: no valid basis for a fix).
// Results reach the listeners on the main thread, after start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = this::report;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private void report() {
        if (!started)
            return;
        BDLocation loc;
        try {
            double lat = Double.parseDouble(System.getProperty("location.latitude"));
            double lng = Double.parseDouble(System.getProperty("location.longitude"));
            loc = new BDLocation(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, lat, lng);
        } catch (NullPointerException | NumberFormatException e) {
            loc = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE);
        }
        for (BDAbstractLocationListener l : new ArrayList<>(listeners))
            l.onReceiveLocation(loc);
        if (started && option.scanSpan >= 1000)
            main.postDelayed(report, option.scanSpan);
    }
}
