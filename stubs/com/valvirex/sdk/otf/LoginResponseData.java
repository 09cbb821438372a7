// Stand-in for the video-call SDK's com.valvirex.sdk.otf.LoginResponseData (SDK not served): the account
// a login returned.
package com.valvirex.sdk.otf;

public class LoginResponseData {
    private final String callNumber;
    private final String displayName;

    LoginResponseData(String callNumber, String displayName) {
        this.callNumber = callNumber;
        this.displayName = displayName;
    }

    public String getCallNumber() {
        return callNumber;
    }

    @Override
    public String toString() {
        return "LoginResponseData{callNumber=" + callNumber + ", displayName=" + displayName + "}";
    }
}
