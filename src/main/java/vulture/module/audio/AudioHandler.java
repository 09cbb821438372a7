/*
 * Drives call audio for one session: callers push call-state strings and stream events in, and the
 * handler turns them into ringtone, stream-router and Android AudioManager changes. Headset and
 * audio-focus listeners, set in the constructor, both lead back into resumeAudioState, which picks
 * the output route. The flags earphoneMode, focusLost and restoreOnFocus carry the speaker choice
 * and the focus state between these callbacks. The connected branch of onCallStateChanged
 * registers the headset manager and starts the router, and close unregisters and stops them.
 */
package vulture.module.audio;

import android.content.Context;
import android.log.L;
import android.media.AudioManager;
import android.util.Log;

import com.valvirex.sdk.otf.NemoSDK;

public class AudioHandler implements AudioFocusManager.OnAudioFocusChangeListener,
        HeadsetStateManager.OnHeadsetStateListener {
    private final String TAG = "AudioHandler";
    private Context context;

    private CallParams callParams;
    private RingtonePlayer ringtonePlayer;
    private StreamRouter streamRouter;
    private AudioManager audioManager;
    private HeadsetStateManager headsetManager;
    private AudioFocusManager audioFocusManager;

    private boolean audioActive = false;
    private boolean connectionLost = false;
    /**
     * Copied from connectionLost when focus is lost; on a later gain, a true value leaves the
     * stream muted.
     */
    private boolean restoreOnFocus = false;
    /**
     * True while focus counts as lost, so repeated loss callbacks are handled once and gain
     * handling runs only after a loss.
     */
    private boolean focusLost = false;

    /**
     * When true and neither Bluetooth nor a wired headset is connected, resumeAudioState uses the
     * earpiece instead of the speaker.
     */
    private boolean earphoneMode = false;

    public AudioHandler(Context context, CallParams params) {
        this.context = context;
        this.ringtonePlayer = new RingtonePlayer(this.context);
        this.streamRouter = new StreamRouter();
        this.audioManager = (AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);
        this.callParams = params;

        // config info
        L.i(TAG, "AudioHandler Constructor: manufacture = "
                + android.os.Build.MANUFACTURER + ", model = "
                + android.os.Build.MODEL + ", version = "
                + android.os.Build.VERSION.RELEASE);

        // Both managers come from getInstance and call back into this object: headset events go to
        // onHeadsetStateChanged, focus changes to onAudioFocusChange.
        headsetManager = HeadsetStateManager.getInstance(context);
        headsetManager.setListener(this);

        // AudioFocusManager监听的加入
        audioFocusManager = AudioFocusManager.getInstance(context);
        audioFocusManager.setListener(this);
    }

    public boolean getAudioActive() {
        return this.audioActive;
    }

    public void close() {
        L.i(TAG, "AudioHandler close");

        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        ringtonePlayer.stop();
        this.streamRouter.stop();
        headsetManager.unregister();

        // Resets the speaker choice to the SDK default, as the connected branch also does, so a
        // switchSpeakerMode choice does not outlive the call.
        earphoneMode = !NemoSDK.getInstance().isSpeakerOnModeDefault();
        Log.i(TAG, "isSpeakerOnModeDefault==" + !NemoSDK.getInstance().isSpeakerOnModeDefault());
    }

    public void onCallStateChanged(String callState) {
        // A null callState throws here; any string other than the two handled states is ignored.
        if (callState.equals("CALL_STATE_CONNECTED")) {
            earphoneMode = !NemoSDK.getInstance().isSpeakerOnModeDefault();
            Log.i(TAG, "isSpeakerOnModeDefault2==" + !NemoSDK.getInstance().isSpeakerOnModeDefault());

            // 添加音频输出处理
            resumeAudioState();

            // The ringtone is stopped, reconfigured from callParams (enabled unless disabled
            // there), given an empty source id and started again.
            ringtonePlayer.stop();
            // audio端处理
            ringtonePlayer.setRingtone(callParams.getRingtoneSource(), callParams.getRingtoneStreamType(),
                    !callParams.isRingtoneDisabled());

            ringtonePlayer.setSourceId("");
            ringtonePlayer.play();

            // 关闭音频订阅
            this.streamRouter.setUplinkSource(null);
            // 终端端处理
            this.audioManager.setMode(AudioManager.MODE_NORMAL); // 正常模式，正常听筒和扬声器间切换
            this.headsetManager.register();

            audioFocusManager.requestFocus();
            Log.i(TAG, "mAudioFocusManager==" + callState);
            // Cleared after requesting focus so that the next loss callback is recorded.
            focusLost = false;

            // Stopping before applying the config and starting again gives a fresh start even if
            // the router was already running.
            this.streamRouter.stop();
            this.streamRouter.setStreamConfig(0, callParams.getStreamQuality());
            this.streamRouter.start();

        } else if (callState.equals("CALL_STATE_DISCONNECTED")) {
            // Teardown order: mode, then uplink, roll-call and downlink sources, then router and
            // ringtone.
            this.audioManager.setMode(AudioManager.MODE_NORMAL); // 正常模式，正常听筒和扬声器间切换
            this.streamRouter.setUplinkSource(null); // 关闭音频上行
            this.streamRouter.setRollCallSource((String) null); // 关闭点名模式
            this.streamRouter.setDownlinkSource((String) null); // 关闭音频下行
            this.streamRouter.stop();
            ringtonePlayer.setSourceId("");
            ringtonePlayer.stop(); // 清理铃声播放

            // Focus is abandoned only if the router reports both sources empty; focusLost then
            // makes loss callbacks no-ops and lets a gain re-run routing.
            if (streamRouter.getUplinkSource() == null
                    && streamRouter.getDownlinkSource() == null) {
                streamRouter.stop();
                audioFocusManager.abandonFocus();
                focusLost = true;
                connectionLost = false;

            }
        }
    }

    public void onAudioStreamRequested(String groupId) {
        L.i(TAG, "AudioHandler handleAudioStreamRequested"
                + " sourceId=" + groupId);

        this.ringtonePlayer.setSourceId(groupId);

        // 设置发送音频的地址
        this.streamRouter.setUplinkSource(groupId);
    }

    public void onAudioStreamReleased(String groupId) {
        L.i(TAG, "AudioHandler handleAudioStreamReleased sourceId = "
                + groupId);

        // 关闭上行音频
        this.streamRouter.setUplinkSource(null);

        this.ringtonePlayer.stop();
    }

    /**
     * 接收音频流
     */
    public void onAudioStreamReceived(String streamName, int level) {
        L.i(TAG, "AudioHandler handleAudioStreamReceived sourceId = "
                + streamName + ", sourceKey = " + level);

        // 判断是否点名模式
        if (level == 2) {
            this.streamRouter.setRollCallSource(streamName);
        } else {
            // 设置音频下行地址
            this.streamRouter.setDownlinkSource(streamName);
        }
    }

    public void onAudioStreamRemoved(String streamName, int level) {
        L.i(TAG, "AudioHandler handleAudioStreamRemoved sourceId = "
                + streamName);

        // 判断是否点名模式
        if (level == 2) {
            this.streamRouter.setRollCallSource(null);
        } else {
            this.streamRouter.setDownlinkSource((String) null);
        }
    }

    /**
     * 静音处理
     */
    public void setStreamMuted(boolean bMute) {
        if (streamRouter != null) {
            this.streamRouter.setMuted(Boolean.valueOf(bMute));
        }
    }

    public void setAudioActive(boolean bAudioActive) {
        this.audioActive = bAudioActive;
        ringtonePlayer.setActive(bAudioActive);
    }

    public boolean getConnectionLost() {
        return connectionLost;
    }

    /**
     * 切换扬声器模式
     */
    public void switchSpeakerMode(boolean flag) {
        L.i(TAG, "CSLLiang switchSpeakerOnMode isSpeakerphoneOn: "
                + audioManager.isSpeakerphoneOn() + ", flag: " + flag);
        // A true flag means speaker; the inverse is stored so later resumeAudioState calls keep
        // this choice.
        this.earphoneMode = !flag;
        // The speaker is toggled only on a real change, and resumeAudioState may still override
        // it: a true flag with a wired headset ends with the speaker off.
        if (audioManager.isSpeakerphoneOn() != flag) {
            Log.i(TAG, "CSLLiang isSpeakerphoneOn==::" + flag);
            audioManager.setSpeakerphoneOn(flag);
        }

        resumeAudioState();
    }

    // 处理音频通道：蓝牙、有线耳机、听筒或扬声器
    public synchronized void resumeAudioState() {
        L.i(TAG,
                "resumeAudioState: bluetooth: "
                        + headsetManager.isBluetoothConnected() + ", a2dp: "
                        + headsetManager.isA2dpConnected() + ", wired headset: "
                        + headsetManager.isWiredHeadsetOn());
        L.i(TAG,
                "resumeAudioState: ------0 before setMode, mode: "
                        + audioManager.getMode());
        // With Bluetooth connected, the headset manager turns Bluetooth on and the speaker is
        // forced off.
        if (headsetManager.isBluetoothConnected()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            L.i(TAG,
                    "resumeAudioState: before setBluetoothOn, bluetoothScoOn: "
                            + audioManager.isBluetoothScoOn());
            headsetManager.setBluetoothOn(true);
            L.i(TAG,
                    "resumeAudioState: before setSpeakerphoneOn, speakerOn: "
                            + audioManager.isSpeakerphoneOn());
            audioManager.setSpeakerphoneOn(false);
        } else {
            // Without Bluetooth, the speaker ends up on only if no wired headset is plugged in and
            // earphoneMode is false.
            headsetManager.setBluetoothOn(false);
            L.i(TAG,
                    "resumeAudioState: before setSpeakerphoneOn, speakerOn: "
                            + audioManager.isSpeakerphoneOn());
            if (headsetManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                L.i(TAG, "------1 mEarphoneMode: :" + earphoneMode);
                if (earphoneMode) {
                    L.i(TAG,
                            "------1.1 isSpeakerphoneOn: :"
                                    + this.audioManager.isSpeakerphoneOn());
                    audioManager.setSpeakerphoneOn(false);
                    L.i(TAG,
                            "------1.2 isSpeakerphoneOn: :"
                                    + this.audioManager.isSpeakerphoneOn());
                } else {
                    L.i(TAG,
                            "------1.3 isSpeakerphoneOn: :"
                                    + this.audioManager.isSpeakerphoneOn());
                    audioManager.setSpeakerphoneOn(true);
                    L.i(TAG,
                            "------1.4 isSpeakerphoneOn: :"
                                    + this.audioManager.isSpeakerphoneOn());
                }
            }

            L.i(TAG, "------2 resumeAudioState: before setMode, mode: "
                    + audioManager.getMode());
            audioManager.setMode(AudioManager.MODE_NORMAL);
            L.i(TAG, "------3 resumeAudioState: before setMode, mode: "
                    + audioManager.getMode());
        }

        L.i(TAG, "CSLresumeAudioState: after setMode, mode: "
                + audioManager.getMode());
    }

    @Override
    public void onHeadsetStateChanged(int deviceType, int deviceState) {
        L.i(TAG, "onHeadsetStateChanged type: " + deviceType
                + ", state: " + deviceState);
        // Any device change re-runs route selection; the type and state values are only logged.
        resumeAudioState();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        L.i(TAG, "CSLonAudioFocusChange: loss transient!" + focusChange);
        // For -2, logged as transient loss, the stream is muted once and connectionLost is
        // remembered; further losses are skipped until a gain.
        if (focusChange == -2) {
            L.i(TAG, "onAudioFocusChange: loss transient!");
            // Pause playback
            if (!focusLost) {
                focusLost = true;
                restoreOnFocus = getConnectionLost();

                setStreamMuted(true);
            }
        } else if (focusChange == -3) {
            L.i(TAG, "onAudioFocusChange: loss transient can duck! do nothing");
        } else if (focusChange == 1) {
            L.i(TAG, "onAudioFocusChange: gain focus!");
            if (focusLost) {
                focusLost = false;
                if (!restoreOnFocus) {
                    setStreamMuted(false);
                }
                resumeAudioState();
            }
        } else if (focusChange == -1) {
            L.i(TAG, "onAudioFocusChange: loss focus!");
            // A full loss (-1) is recorded like -2, but false is passed to setStreamMuted.
            if (!focusLost) {
                focusLost = true;
                restoreOnFocus = getConnectionLost();
                setStreamMuted(false);
            }

        }
        L.i(TAG, "onAudioFocusChange: done! mFocusLoss is " + focusLost);
    }
}
