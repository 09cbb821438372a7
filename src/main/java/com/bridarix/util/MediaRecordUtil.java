/*
 * A single shared AMR narrow-band microphone recorder. start replaces any running recording, stop
 * ends and releases it, and getAmplitude turns the peak level into a small scale. All three are
 * synchronized on the one instance, so they can be called from different threads.
 */
package com.bridarix.util;

import android.media.MediaRecorder;

/**
 * AMR 录音
 */
public class MediaRecordUtil {
    private static MediaRecordUtil instance;
    /**
     * Non-null only while a recording is active.
     */
    private MediaRecorder recorder;

    public static synchronized MediaRecordUtil getIntance() {
        if (instance == null) {
            instance = new MediaRecordUtil();
        }
        return instance;
    }

    public synchronized void start(String path) {
        // Any current recording is stopped and released first, so two never run at once.
        stop();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            ILog.e("MediaRecordUtil", "start " + e);
            // On setup failure the half-built recorder is released and cleared, leaving the same
            // state as after stop.
            recorder.release();
            recorder = null;
        }
    }

    public synchronized void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                ILog.e("MediaRecordUtil", "stop " + e);
            }
            recorder.release();
            recorder = null;
        }
    }

    /** 音量级别：0 起，约 0~11 */
    public synchronized double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        // Example: a peak of 6000 gives ratio 10, and 20·log10(10)/3 ≈ 6.7. The maximum of 32767
        // gives about 11.6. Peaks up to 600 return 0.
        double ratio = recorder.getMaxAmplitude() / 600.0;
        return ratio > 1 ? 20 * Math.log10(ratio) / 3 : 0;
    }
}
