/*
 * Started service that registers a listener with the video SDK while it lives: an incoming call
 * starts the alert and opens CallActivity with the caller's number and name, and any call state
 * other than CONNECTING stops the alert.
 */
package com.selbetor.jl.jlyf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selbetor.jl.jlyf.view.xiaoyu.CallActivity;
import com.selbetor.jl.jlyf.view.xiaoyu.utils.AlertUtil;
import com.valvirex.sdk.otf.CallState;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;

/**
 * 视频来电监听服务：来电时提醒并打开通话页
 */
public class IncomingCallService extends Service {

    private final NemoSDKListener listener = new NemoSDKListener() {
        @Override
        public void onCallStateChange(CallState state, String reason) {
            if (state != CallState.CONNECTING) {
                AlertUtil.stop();
            }
        }

        @Override
        public void onIncomingCall(String callNumber, String displayName) {
            AlertUtil.alert();
            Intent intent = new Intent(IncomingCallService.this, CallActivity.class);
            // Needed because the activity is started from a service context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("callId", callNumber);
            intent.putExtra("displayName", displayName);
            intent.putExtra("incoming", true);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        NemoSDK.getInstance().addNemoSDKListener(listener);
    }

    @Override
    public void onDestroy() {
        // Removing the listener here keeps the SDK from calling into a destroyed service.
        NemoSDK.getInstance().removeNemoSDKListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
