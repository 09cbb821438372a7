// Stand-in for the video-call SDK's com.valvirex.sdk.model.User (SDK not served): a call party.
package com.valvirex.sdk.model;

public class User {
    private String displayName;
    private String externalUserId;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }
}
