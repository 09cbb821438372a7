/*
 * Base class whose prepare, write and release hooks do nothing unless a subclass overrides them.
 */
package com.taltavel.lmtpdecorder.audio;

/**
 * 两个AudioTrack的公共代码抽离出来
 */
public class MyAutioTrackBase {

    void prepareAudioTrack() {

    }

    void writeAudioTrack(byte[] data, int offset, int size) {
    }

    void writeAudioTrack(short[] data, int offset, int size) {
    }

    void releaseAudioTrack() {

    }
}
