// Stand-in for the video-call SDK's call listener (SDK not served): call state changes and incoming calls.
package com.valvirex.sdk.otf;

public interface NemoSDKListener {
    void onCallStateChange(CallState state, String reason);

    void onIncomingCall(String callNumber, String displayName);
}
