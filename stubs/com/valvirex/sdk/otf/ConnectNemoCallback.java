// Stand-in for the video-call SDK's com.valvirex.sdk.otf.ConnectNemoCallback (SDK not served).
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {
    /** 1 = invalid parameters, 2 = network failure, 6 = app service error (SDK not initialised). */
    void onFailed(int errorCode);

    void onSuccess(LoginResponseData data, boolean isDetectingNetworkTopology);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
