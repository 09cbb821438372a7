/*
 * Plays the default ringtone and a looping vibration for an incoming video call. The state is
 * static, so any screen can stop it. init must run before alert, because alert uses the stored
 * context without a null check.
 */
package com.selbetor.jl.jlyf.view.xiaoyu.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * 视频来电提醒：响铃并振动
 */
public class AlertUtil {
    private static Context context;
    private static Ringtone ringtone;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void alert() {
        // Any earlier alert is stopped first, so two ringtones never overlap.
        stop();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Wait 0 ms, vibrate 800 ms, pause 800 ms. Repeat index 0 loops the pattern until
            // cancel.
            vibrator.vibrate(new long[]{0, 800, 800}, 0);
        }
    }

    public static void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        // Guarded because stop may run before init has set a context.
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
