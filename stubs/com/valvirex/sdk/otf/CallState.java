// Stand-in for the video-call SDK's call states (SDK not served).
package com.valvirex.sdk.otf;

public enum CallState {
    CONNECTING, CONNECTED, DISCONNECTED
}
