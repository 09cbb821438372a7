/*
 * Static SDK settings: a fixed off switch, two method names built at class load, a session state
 * with no setter, public auth strings and the selected protocol version.
 */
package com.dortano.sdk;

import com.dortano.protocols.ProtocolVersion;

public final class SdkConfig
{
    public static boolean isEnabled()
    {
        // Always false; there is no way to switch it on at run time.
        return false;
    }
    private static String prefix="";
    /**
     * Concatenated once during class initialisation; prefix is private with no setter, so these
     * names stay "getSDKAuth" and "sendData".
     */
    private static final String authMethodName=prefix+"getSDKAuth";
    private static final String sendDataMethodName=prefix+"sendData";
    private static int sessionState=0;
    public static String authKey="";
    public static String authSecret="";
    public static String authToken="";
    public static String authUser="";
    /**
     * Public and mutable, so any caller can change the protocol version for the whole process.
     */
    public static ProtocolVersion protocolVersion=ProtocolVersion.WL_WEIXIN_AIR;
    public static String getAuthMethodName()
    {
        return authMethodName;
    }
    public static String getSendDataMethodName()
    {
        return sendDataMethodName;
    }
    public static int getSessionState()
    {
        return sessionState;
    }
}
