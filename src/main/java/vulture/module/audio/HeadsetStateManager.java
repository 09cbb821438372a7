/*
 * Keeps one process-wide instance with a single broadcast receiver for wired plug, Bluetooth
 * headset and A2DP connection changes. Each event goes to the current listener as a type and a raw
 * state. The registered flag makes register and unregister safe to repeat. The class also answers
 * direct queries about connected profiles and wired headsets, and can switch call audio to or from
 * the SCO link.
 */
package vulture.module.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches wired headsets, Bluetooth headsets (SCO) and A2DP devices, and reports each plug or
 * connection change to one listener.
 */
public class HeadsetStateManager {
    /**
     * Device types passed to the listener. The states come straight from the intents, so a wired
     * state (0 unplugged, 1 plugged) and a Bluetooth profile state use different value sets.
     */
    public static final int TYPE_WIRED = 0;
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_A2DP = 2;

    private static HeadsetStateManager instance;

    private final Context context;
    private final AudioManager audioManager;
    private OnHeadsetStateListener listener;
    private boolean registered;

    public interface OnHeadsetStateListener {
        void onHeadsetStateChanged(int deviceType, int deviceState);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type;
            int state;
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                type = TYPE_WIRED;
                // A wired plug intent without a state extra reads as 0, unplugged.
                state = intent.getIntExtra("state", 0);
            } else {
                // The filter has only three actions, so anything that is not a headset connection
                // change is the A2DP one.
                type = BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction()) ? TYPE_BLUETOOTH : TYPE_A2DP;
                // A missing state extra reads as disconnected.
                state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            }
            if (listener != null) {
                listener.onHeadsetStateChanged(type, state);
            }
        }
    };

    private HeadsetStateManager(Context context) {
        // The application context, so register and unregister work on the same context for the
        // singleton's whole life.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized HeadsetStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsetStateManager(context);
        }
        return instance;
    }

    public void setListener(OnHeadsetStateListener listener) {
        this.listener = listener;
    }

    public synchronized void register() {
        // Registering twice would deliver each event twice. Unregistering an unregistered receiver
        // throws IllegalArgumentException. The flag prevents both.
        if (!registered) {
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public boolean isBluetoothConnected() {
        return isProfileConnected(BluetoothProfile.HEADSET);
    }

    public boolean isA2dpConnected() {
        return isProfileConnected(BluetoothProfile.A2DP);
    }

    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    /** Routes call audio to (or away from) the Bluetooth headset's SCO link. */
    public void setBluetoothOn(boolean on) {
        // Returns when the route already matches, so repeated calls do not restart or stop SCO.
        if (on == audioManager.isBluetoothScoOn()) {
            return;
        }
        if (on) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.stopBluetoothSco();
        }
        // The flag is set after startBluetoothSco or stopBluetoothSco, so isBluetoothScoOn reports
        // the new route on the next call.
        audioManager.setBluetoothScoOn(on);
    }

    private static boolean isProfileConnected(int profile) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the result is false. Only STATE_CONNECTED counts; a connecting profile
        // does not.
        return adapter != null && adapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED;
    }
}
