// Stand-in for the video-call SDK's com.valvirex.sdk.otf.Settings (SDK not served): the SDK settings, here
// only the app key given to NemoSDK.init.
package com.valvirex.sdk.otf;

public class Settings {
    final String extID;

    public Settings(String extID) {
        this.extID = extID;
    }
}
