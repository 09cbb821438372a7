/*
 * Declares the settings the SDK reads and writes for one device. These cover its call number,
 * device number, id, URI, display name and security value, and the server configuration. They also
 * cover the frame rate and resolution for each direction, plus read-only media switches and audio
 * rates.
 */
package com.valvirex.sdk.module.config;

import com.valvirex.sdk.module.rest.model.ServerConfig;

/**
 * The SDK's device configuration: call identity, server settings and media parameters.
 */
public interface Config {
    void setCallNumber(String callNumber);

    String getCallNumber();

    String getDeviceNumber();

    void setDeviceNumber(String deviceNumber);

    void setServerConfig(ServerConfig config);

    void setExtId(String extId);

    void setExternalId(String externalId);

    String getSecurity();

    void setSecurity(String value);

    long getDeviceId();

    void setDeviceId(long deviceId);

    void setDeviceUri(String deviceUri);

    String getDeviceUri();

    long getAdminId();

    String getDeviceDisplayName();

    void setDeviceDisplayName(String deviceDisplayName);

    String getType();

    /**
     * Rx values are for video received and Tx values for video sent. Resolution is passed as a
     * string.
     */
    void setRxFrameRate(int fps);

    int getRxFrameRate();

    void setRxResolution(String resolution);

    String getRxResolution();

    void setTxFrameRate(int fps);

    int getTxFrameRate();

    void setTxResolution(String resolution);

    String getTxResolution();

    boolean isEnableIce();

    boolean isEnableMulti720P();

    boolean isEnableOpus();

    int getAudioChannels();

    int getDefaultSampleRate();

    boolean isHardwareAecEnabled();

    int getOutputSampleRate();
}
