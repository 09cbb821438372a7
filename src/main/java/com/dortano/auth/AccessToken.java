package com.dortano.auth;

import com.lidroid.sn.db.annotation.Column;
import com.lidroid.sn.db.annotation.Id;
import com.lidroid.sn.db.annotation.Table;

/**
 * The session the authorisation server grants to one meter; the meter's MAC address (deviceId) is
 * the key, stored in the column macAddress that the session checks select on. expire is in epoch
 * seconds.
 */
@Table(name = "SC_AccessToken")
public class AccessToken {
    @Id
    @Column(column = "macAddress")
    private String deviceId;
    @Column(column = "accessToken")
    private String accessToken;
    @Column(column = "expire")
    private String expire;
    @Column(column = "sessionKey")
    private String sessionKey;
    @Column(column = "bleState")
    private boolean bleState;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiry() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBleState(boolean bleState) {
        this.bleState = bleState;
    }
}
