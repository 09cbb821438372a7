package com.selbetor.jl.jlyf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 视频来电监听服务
 */
public class IncomingCallService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
