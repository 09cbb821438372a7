package vulture.module.audio;

import android.log.L;

/**
 * Which audio streams of a call are routed: the uplink (microphone) stream, the downlink stream
 * being heard, and a roll-call stream that takes over the downlink while set.
 */
public class StreamRouter {
    private String uplinkSource;
    private String downlinkSource;
    private String rollCallSource;
    private int streamType;
    private int quality;
    private boolean muted;
    private boolean started;

    public void setUplinkSource(String source) {
        uplinkSource = source;
    }

    public String getUplinkSource() {
        return uplinkSource;
    }

    public void setDownlinkSource(String source) {
        downlinkSource = source;
    }

    public String getDownlinkSource() {
        return downlinkSource;
    }

    public void setRollCallSource(String source) {
        rollCallSource = source;
    }

    public void setStreamConfig(int streamType, int quality) {
        this.streamType = streamType;
        this.quality = quality;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public void start() {
        started = true;
        L.i("StreamRouter", "start: up=" + uplinkSource + (muted ? " (muted)" : "") + ", down="
                + (rollCallSource != null ? rollCallSource : downlinkSource) + ", stream " + streamType + " quality " + quality);
    }

    public void stop() {
        if (started) {
            L.i("StreamRouter", "stop");
        }
        started = false;
    }
}
