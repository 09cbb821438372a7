/*
 * Returns the type of the active network if it is connected, and -1 if there is no active network
 * or it is not connected.
 */
package com.selbetor.jl.jlyf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /** 0：移动网络，1：wifi，-1：无连接，其他为系统的网络类型值 */
    public static int getConnectedType(Context ct) {
        ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no connection instead of causing a crash.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // getType yields ConnectivityManager constants, such as TYPE_MOBILE 0 and TYPE_WIFI 1.
        return info.getType();
    }
}
