/*
 * Keeps one process-wide instance. It asks the AudioManager for lasting focus on the voice-call
 * stream, or gives that focus up, and registers itself as the focus callback. Each focus change is
 * forwarded to whichever listener is currently set.
 */
package vulture.module.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the call's audio focus and passes focus changes to one listener.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static AudioFocusManager instance;

    private final AudioManager audioManager;
    private OnAudioFocusChangeListener listener;

    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    private AudioFocusManager(Context context) {
        // Uses the application context, so the singleton does not hold the caller's activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    public void setListener(OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    public void requestFocus() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Changes that arrive while no listener is set are dropped.
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
    }
}
