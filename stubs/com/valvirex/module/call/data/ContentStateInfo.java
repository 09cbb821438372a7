// Stand-in for the video-call SDK's com.valvirex.module.call.data.ContentStateInfo (SDK not served): the
// state of a shared-content stream (state "CONTENT_STATE_IDLE" or "CONTENT_STATE_RECEIVING", and where
// to fetch it), as the SDK's JSON events carry it.
package com.valvirex.module.call.data;

public class ContentStateInfo {
    private String state;
    private String key;
    private String resId;
    private String serverUrl;

    public String getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public String getResId() {
        return resId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String toString() {
        return "ContentStateInfo{state=" + state + ", resId=" + resId + ", serverUrl=" + serverUrl + "}";
    }
}
