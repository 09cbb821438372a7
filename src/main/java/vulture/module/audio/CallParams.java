package vulture.module.audio;

/**
 * Audio settings of a call: the ringtone (a content/file URI and the stream it plays on) and the
 * audio stream quality.
 */
public class CallParams {
    private final String ringtoneSource;
    private final int ringtoneStreamType;
    private final boolean ringtoneDisabled;
    private final int streamQuality;

    public CallParams(String ringtoneSource, int ringtoneStreamType, boolean ringtoneDisabled, int streamQuality) {
        this.ringtoneSource = ringtoneSource;
        this.ringtoneStreamType = ringtoneStreamType;
        this.ringtoneDisabled = ringtoneDisabled;
        this.streamQuality = streamQuality;
    }

    public String getRingtoneSource() {
        return ringtoneSource;
    }

    public int getRingtoneStreamType() {
        return ringtoneStreamType;
    }

    public boolean isRingtoneDisabled() {
        return ringtoneDisabled;
    }

    public int getStreamQuality() {
        return streamQuality;
    }
}
