/*
 * Creates a looping MediaPlayer on play and releases it on stop. The source, stream and enabled
 * values from setRingtone take effect at the next play. The active flag outlives each player and
 * changes only the volume, between full and zero, so an inactive ringtone keeps running silently.
 */
package vulture.module.audio;

import android.content.Context;
import android.log.L;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Loops a ringtone on the given audio stream. While the call audio is not active it stays silent.
 */
public class RingtonePlayer {
    private final Context context;
    private MediaPlayer player;
    private String source;
    private int streamType;
    private boolean enabled;
    /**
     * Starts true, so a ringtone played before any setActive call is audible.
     */
    private boolean active = true;
    private String sourceId = "";

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    public void setRingtone(String source, int streamType, boolean enabled) {
        this.source = source;
        this.streamType = streamType;
        this.enabled = enabled;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void play() {
        // play does nothing when the ringtone is disabled, has no source, or is already playing.
        // To change the source, call stop and then play.
        if (!enabled || source == null || player != null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(streamType);
            player.setDataSource(context, Uri.parse(source));
            player.setLooping(true);
            player.prepare();
            // The stored flag is applied before start, so an inactive ringtone never sounds even
            // briefly.
            setActive(active);
            player.start();
            L.i("RingtonePlayer", "play " + source + " for source " + sourceId);
        } catch (Exception e) {
            L.e("ringtone " + source + " failed", e);
            // On a bad URI or a failed prepare, the half-built player is released, so a later play
            // can try again.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (player != null) {
            player.setVolume(active ? 1f : 0f, active ? 1f : 0f);
        }
    }
}
