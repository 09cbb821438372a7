// Stand-in for the video-call SDK's com.valvirex.sdk.otf.NemoSDK (SDK not served; no media engine and no
// video server). It keeps its accounts locally (SharedPreferences "nemo_standin"): loginExternalAccount gives
// each external id a call number of its own (the first one seen gets 10000001, the next 10000002, ...) and
// answers on the main thread: onFailed(6) before init, onFailed(1) for an empty name or id, else
// onSuccess(data, false) (no network detection runs, so onNetworkTopologyDetectionFinished is not called).
// Calls: makeCall reaches CONNECTING then CONNECTED, hangup DISCONNECTED; an incoming call is raised with
// raiseIncomingCall (there is no video server to place one), answerCall connects it. Listeners hear each.
package com.valvirex.sdk.otf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NemoSDK {
    private static NemoSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SharedPreferences accounts;
    private Settings settings;
    private final List<NemoSDKListener> listeners = new CopyOnWriteArrayList<>();
    private CallState state = CallState.DISCONNECTED;

    public static synchronized NemoSDK getInstance() {
        if (instance == null)
            instance = new NemoSDK();
        return instance;
    }

    public void init(Context context, Settings settings) {
        this.settings = settings;
        accounts = context.getApplicationContext().getSharedPreferences("nemo_standin", Context.MODE_PRIVATE);
    }

    public void loginExternalAccount(final String displayName, final String externalId, final ConnectNemoCallback callback) {
        main.post(() -> {
            if (accounts == null) {
                callback.onFailed(6);
            } else if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(externalId)) {
                callback.onFailed(1);
            } else {
                callback.onSuccess(new LoginResponseData(callNumberOf(externalId), displayName), false);
            }
        });
    }

    private synchronized String callNumberOf(String externalId) {
        String number = accounts.getString("id." + externalId, null);
        if (number == null) {
            int next = accounts.getInt("count", 0) + 1;
            number = String.valueOf(10000000 + next);
            accounts.edit().putInt("count", next).putString("id." + externalId, number).apply();
        }
        return number;
    }

    /** Calls start with the loudspeaker on. */
    public boolean isSpeakerOnModeDefault() {
        return true;
    }

    /** The front camera if the device has one, else camera 0. */
    public static int defaultCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return i;
        }
        return 0;
    }

    public void addNemoSDKListener(NemoSDKListener l) {
        listeners.add(l);
    }

    public void removeNemoSDKListener(NemoSDKListener l) {
        listeners.remove(l);
    }

    public CallState getCallState() {
        return state;
    }

    /** Dials a call number: CONNECTING, then CONNECTED; DISCONNECTED with a reason when it can't. */
    public void makeCall(final String callNumber) {
        if (accounts == null || TextUtils.isEmpty(callNumber)) {
            changeState(CallState.DISCONNECTED, accounts == null ? "not initialised" : "invalid number");
            return;
        }
        changeState(CallState.CONNECTING, null);
        main.post(() -> {
            if (state == CallState.CONNECTING) changeState(CallState.CONNECTED, null);
        });
    }

    public void answerCall() {
        changeState(CallState.CONNECTED, null);
    }

    public void hangup() {
        changeState(CallState.DISCONNECTED, "hangup");
    }

    /** A call from the far end (what the video server would push). */
    public void raiseIncomingCall(final String callNumber, final String displayName) {
        main.post(() -> {
            for (NemoSDKListener l : listeners) l.onIncomingCall(callNumber, displayName);
        });
    }

    private void changeState(final CallState s, final String reason) {
        state = s;
        main.post(() -> {
            for (NemoSDKListener l : listeners) l.onCallStateChange(s, reason);
        });
    }
}
