// Stand-in for the lame MP3 encoder's JNI wrapper com.example.lame.lame.JNIMp3eNCODE (native library not
// served). It does not make MP3: it writes the 16-bit PCM it is given through, unchanged, as a RIFF/WAVE
// stream (mono, 4000 Hz: the format of the app's 16-bit recorder, WaveFileHeader16) into the file initMp3
// names; closeMp3 fills in the sizes. Players that look at the content play it.
package com.example.lame.lame;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JNIMp3eNCODE {
    private static final int SAMPLE_RATE = 4000;
    private static JNIMp3eNCODE lamp;
    private RandomAccessFile out;
    private int dataSize;

    public static synchronized JNIMp3eNCODE getLamp() {
        if (lamp == null)
            lamp = new JNIMp3eNCODE();
        return lamp;
    }

    public String getVersion() {
        return "PCM pass-through stand-in";
    }

    public void initMp3(String path) {
        closeMp3();
        try {
            out = new RandomAccessFile(path, "rw");
            out.setLength(0);
            dataSize = 0;
            out.write(header());
        } catch (IOException e) {
            e.printStackTrace();
            out = null;
        }
    }

    public void encode(short[] buf, int len) {
        if (out == null)
            return;
        ByteBuffer bb = ByteBuffer.allocate(len * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < len; i++)
            bb.putShort(buf[i]);
        try {
            out.write(bb.array());
            dataSize += len * 2;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeMp3() {
        if (out == null)
            return;
        try {
            out.seek(0);
            out.write(header());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    private byte[] header() {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        return h.array();
    }
}
