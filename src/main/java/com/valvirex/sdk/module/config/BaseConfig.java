/*
 * Keeps device settings in the app's private SharedPreferences file "_config", one preference key
 * per value. Getters return a fixed default when the key has never been written: an empty string
 * for identifiers, 0 for numeric ids, 30 fps and "1280_720" for video, and true for the feature
 * flags. Setters write through apply(), so the in-memory value changes at once and is saved to
 * disk later. The audio values are fixed constants, except the output sample rate, which is read
 * from the system AudioManager.
 */
package com.valvirex.sdk.module.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.util.JsonUtil;

public abstract class BaseConfig implements Config {

    protected final Context context;

    /**
     * The file name is fixed as "_config", so every instance in the process reads and writes the
     * same keys, whatever the second constructor argument is.
     */
    private final SharedPreferences prefs;

    public BaseConfig(Context context, String wn) {
        this.context = context;
        prefs = context.getSharedPreferences("_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString2(String key, String value) {
        // apply() updates the in-memory map before returning, so a getter called right after sees
        // the new value even though the disk write is still pending.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    @Override
    public void setCallNumber(String callNumber) {
        prefs.edit().putString("callNumber", callNumber).apply();
    }

    //获取设备的呼叫号码
    @Override
    public String getCallNumber() {
        return prefs.getString("callNumber", "");
    }

    @Override
    public String getDeviceNumber() {
        return prefs.getString("deviceNumber", "");
    }

    @Override
    public void setServerConfig(ServerConfig config) {
        // The ServerConfig is serialized with JsonUtil and stored as a single JSON string under
        // the key "ServerConfig".
        prefs.edit().putString("ServerConfig", JsonUtil.toJson(config)).apply();
    }

    @Override
    public void setExtId(String extId) {
        prefs.edit().putString("extId", extId).apply();
    }

    @Override
    public void setExternalId(String externalId) {
        prefs.edit().putString("externalId", externalId).apply();
    }

    //设置设备的呼叫号码
    @Override
    public void setDeviceNumber(String deviceNumber) {
        prefs.edit().putString("deviceNumber", deviceNumber).apply();
    }

    //获取安全参数
    @Override
    public String getSecurity() {
        return prefs.getString("security", "");
    }

    //设置安全参数
    @Override
    public void setSecurity(String value) {
        putString2("security", value);
    }

    //获取设备的deviceId
    @Override
    public long getDeviceId() {
        // 0 stands for "not set", because prefs returns the default when setDeviceId has never
        // been called.
        return prefs.getLong("deviceId", 0);
    }

    //设置设备的deviceId
    @Override
    public void setDeviceId(long deviceId) {
        putLong2("deviceId", deviceId);
    }

    //设置设备的deviceuri
    @Override
    public void setDeviceUri(String deviceuri) {
        putString2("deviceUri", deviceuri);
    }

    @Override
    public String getDeviceUri() {
        return prefs.getString("deviceUri", "");
    }

    //获取管理员的id
    @Override
    public long getAdminId() {
        return prefs.getLong("adminId", 0);
    }

    @Override
    public String getDeviceDisplayName() {
        return prefs.getString("deviceDisplayName", "");
    }

    //获取类型
    @Override
    public String getType() {
        // Constant string that is not stored in prefs; subclasses may override it.
        return "SOFT";
    }

    @Override
    public void setDeviceDisplayName(String deviceDisplayName) {
        putString2("deviceDisplayName", deviceDisplayName);
    }

    @Override
    public void setRxFrameRate(int fps) {
        prefs.edit().putInt("RxFrameRate", fps).apply();
    }

    @Override
    public int getRxFrameRate() {
        // The receive and transmit frame rates both default to 30, and both resolutions default to
        // the string "1280_720", until a setter stores another value.
        return getInt("RxFrameRate", 30);
    }

    @Override
    public void setRxResolution(String resolution) {
        prefs.edit().putString("RxResolution", resolution).apply();
    }

    @Override
    public String getRxResolution() {
        return getString("RxResolution", "1280_720");
    }

    @Override
    public void setTxFrameRate(int fps) {
        prefs.edit().putInt("TxFrameRate", fps).apply();
    }

    @Override
    public int getTxFrameRate() {
        return getInt("TxFrameRate", 30);
    }

    @Override
    public void setTxResolution(String resolution) {
        prefs.edit().putString("TxResolution", resolution).apply();
    }

    @Override
    public String getTxResolution() {
        return getString("TxResolution", "1280_720");
    }

    @Override
    public boolean isEnableIce() {
        // The three feature flags default to true when their keys have never been written; no
        // setter in this class writes them.
        return getBoolean("enableIce", true);
    }

    @Override
    public boolean isEnableMulti720P() {
        return getBoolean("enableMulit720P", true);
    }

    @Override
    public boolean isEnableOpus() {
        return getBoolean("enableOpus", true);
    }

    @Override
    public int getAudioChannels() {
        // Fixed values that are not backed by prefs.
        return 0;
    }

    @Override
    public int getDefaultSampleRate() {
        return 16000;
    }

    @Override
    public boolean isHardwareAecEnabled() {
        return false;
    }

    /**
     * Uses the device's reported native output rate when it is available, and 48000 otherwise.
     */
    @Override
    public int getOutputSampleRate() {
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                String sampleRateString = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                // An empty or missing property falls back to 48000; a non-numeric one makes
                // Integer.parseInt throw NumberFormatException to the caller.
                return TextUtils.isEmpty(sampleRateString) ? 48000 : Integer.parseInt(sampleRateString);
            }
        }
        // Reached when the context is null or the audio service lookup returns null.
        return 48000; // Default sample rate
    }
}
