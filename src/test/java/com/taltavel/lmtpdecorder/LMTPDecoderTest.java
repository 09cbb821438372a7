/*
 * Tests LMTPDecoder, which takes raw bytes through putData and hands each accepted frame to a
 * callback, here collecting FhrData into got. frame builds a frame as the decoder expects it: a
 * 0x55 0xAA header, a type byte, 100 audio bytes, heart rate, toco and afm bytes, and a checksum
 * from LMTPDecoder.checksum. The tests cover finding frames in split and noisy input, writing
 * frame audio to a WAV file between beginRecordWave and finishRecordWave, and the bytes of the
 * toco reset command.
 */
package com.taltavel.lmtpdecorder;

import android.app.Application;

import com.taltavel.lmtpdecorder.data.FhrData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LMTPDecoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Instance fields, so JUnit gives each test a fresh decoder and an empty list.
     */
    private final List<FhrData> got = new ArrayList<>();
    private final LMTPDecoder decoder = new LMTPDecoder(got::add);

    /** A 107-byte frame as laid out at the top of LMTPDecoder. */
    private static byte[] frame(boolean newReading, int audio, int fhr, int toco, int afm) {
        byte[] f = new byte[LMTPDecoder.FRAME_LENGTH];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        // The first test shows only 0x09 frames are reported to the callback; 0x08 frames are not.
        f[2] = (byte) (newReading ? 0x09 : 0x08);
        // Every audio byte gets the same value, which lets the wave test tell each frame's audio
        // apart in the file.
        Arrays.fill(f, 3, 103, (byte) audio);
        f[103] = (byte) fhr;
        f[104] = (byte) toco;
        f[105] = (byte) afm;
        // Set last, because the checksum covers bytes 0 to 105 as filled above.
        f[106] = (byte) LMTPDecoder.checksum(f, 106);
        return f;
    }

    private static void put(ByteArrayOutputStream out, byte[]... parts) {
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
    }

    @Test
    public void framesAreFoundAcrossSplitsAndNoise() {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        byte[] bad = frame(true, 1, 99, 99, 9);
        // Bumping the last byte breaks the checksum, so this frame of fhr 99 must never show up in
        // got.
        bad[106]++;
        put(in, new byte[]{1, 2, 0x55, 0x13, 7},                            // garbage, a lone 0x55
                frame(true, 10, 140, 20, 0), frame(false, 11, 140, 20, 0),
                new byte[]{0x55, (byte) 0xAA, 0x07, 0x42},                   // unknown type
                bad,                                                         // bad checksum: dropped
                new byte[]{0x55, (byte) 0xAA, 0x01, 0x01, 0, 0, 0, 0, 0, 2}, // device ack: ignored
                frame(true, 12, 0, 35, 1), new byte[]{(byte) 0xAA, 0x09},
                frame(true, 13, 210, 100, 0),
                frame(false, 14, 210, 100, 0));                              // waits: only 107 bytes left
        byte[] all = in.toByteArray();
        // A fixed seed gives the same chunk sizes, 1 to 150 bytes, on each run, so frames are
        // split at repeatable points.
        Random r = new Random(6);
        for (int i = 0; i < all.length; ) {
            int n = Math.min(all.length - i, 1 + r.nextInt(150));
            // Each call passes a new array with its length, so the decoder must carry partial
            // frames over between calls.
            decoder.putData(Arrays.copyOfRange(all, i, i + n), n);
            i += n;
        }
        assertEquals(3, got.size());
        int[][] want = {{140, 20, 0}, {0, 35, 1}, {210, 100, 0}};
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(want[i], new int[]{got.get(i).fhr1, got.get(i).toco, got.get(i).afm});
        }
    }

    @Test
    public void waveFileHoldsHeaderAndRecordedAudio() throws Exception {
        File dir = tmp.getRoot();
        decoder.beginRecordWave(dir, "1500000000000");
        assertTrue(decoder.isRecording());
        int frames = 80; // 8000 samples = 2 s
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        for (int i = 0; i <= frames; i++) {     // one more frame: the buffer keeps the last 107 bytes
            put(in, frame(i % 10 == 0, i, 140, 10, 0));
        }
        // All 81 frames go in one call; only the first 80 reach the file, since the last 107 bytes
        // stay in the buffer.
        decoder.putData(in.toByteArray(), in.size());
        decoder.finishRecordWave();
        assertFalse(decoder.isRecording());

        byte[] wav = Files.readAllBytes(new File(dir, "1500000000000.wav").toPath());
        int samples = frames * LMTPDecoder.AUDIO_LENGTH;
        // 44 header bytes plus one byte per sample: 44 + 80 * 100 = 8044.
        assertEquals(44 + samples, wav.length);
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size counts the file after its first 8 bytes: 8044 - 8 = 36 + 8000.
        assertEquals(36 + samples, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(1, h.getShort(20));      // PCM
        assertEquals(1, h.getShort(22));      // mono
        // 4000 samples per second at 8 bits mono, so 8000 samples last the 2 s noted above.
        assertEquals(4000, h.getInt(24));
        assertEquals(8, h.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(samples, h.getInt(40));
        // The first sample is frame 0's value 0 and the last is frame 79's value 79, so frames are
        // written in order and frame 80 is left out.
        assertEquals(0, wav[44]);
        assertEquals(frames - 1, wav[wav.length - 1]);
    }

    @Test
    public void tocoResetIsSentAsACommandFrame() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decoder.setOutputStream(out);
        decoder.sendTocoResetNoCount(0);
        // The argument 0 appears nowhere in the bytes, which match the device ack that the first
        // test feeds in.
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA, 0x01, 0x01, 0, 0, 0, 0, 0, 0x02}, out.toByteArray());
    }
}
