// Stand-in for Baidu location's com.baidu.location.BDAbstractLocationListener (Baidu SDK not served).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
