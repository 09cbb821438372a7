/*
 * Stand-in for the fetal Doppler ("LCFD") and fetal monitor ("LCeFM") devices, Bluetooth classic
 * SPP. It turns an FHR / toco / movement series of four readings a second (and 8-bit 4000 Hz audio,
 * or a heartbeat sound made from the FHR) into the byte stream laid out at the top of
 * com.taltavel.lmtpdecorder.LMTPDecoder, and answers the toco-reset command. Tests and the start
 * hand it the two ends of the app's RFCOMM socket (ShadowBluetoothSocket.getInputStreamFeeder()
 * and getOutputStreamSink()).
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FetalMonitorDevice {
    public static final int FRAMES_PER_SECOND = 40;
    public static final int READINGS_PER_SECOND = 4;
    public static final int FRAMES_PER_READING = FRAMES_PER_SECOND / READINGS_PER_SECOND;
    public static final int AUDIO_PER_FRAME = 100;
    public static final int SAMPLE_RATE = FRAMES_PER_SECOND * AUDIO_PER_FRAME;
    private static final int AUDIO_PER_READING = FRAMES_PER_READING * AUDIO_PER_FRAME;

    private final int[] fhr, toco, afm;
    private byte[] audio;
    private volatile int tocoOffset;
    private volatile boolean stopped;

    /** One value per reading (four a second) for each series; afm may be null (no movement). */
    public FetalMonitorDevice(int[] fhr, int[] toco, int[] afm) {
        this.fhr = fhr;
        this.toco = toco;
        this.afm = afm;
        this.audio = heartbeatSound();
    }

    /** 8-bit unsigned PCM at 4000 Hz; missing samples are silence. */
    public FetalMonitorDevice setAudio(byte[] samples) {
        audio = new byte[fhr.length * AUDIO_PER_READING];
        java.util.Arrays.fill(audio, (byte) 128);
        System.arraycopy(samples, 0, audio, 0, Math.min(samples.length, audio.length));
        return this;
    }

    /** A short damped tone on every beat at the given FHR. */
    private byte[] heartbeatSound() {
        byte[] a = new byte[fhr.length * AUDIO_PER_READING];
        int since = Integer.MAX_VALUE / 2;
        for (int i = 0; i < a.length; i++) {
            int f = fhr[i / AUDIO_PER_READING];
            if (f > 0 && since >= SAMPLE_RATE * 60 / f) {
                since = 0;
            }
            double v = f > 0 ? 90 * Math.exp(-since / 160.0) * Math.sin(2 * Math.PI * 300 * since / SAMPLE_RATE) : 0;
            a[i] = (byte) (128 + (int) v);
            since++;
        }
        return a;
    }

    public int seconds() {
        return fhr.length / READINGS_PER_SECOND;
    }

    /** Frame n (0-based, 40 per second; every tenth starts a reading) of the stream. */
    public byte[] frame(int n) {
        int r = n / FRAMES_PER_READING;
        byte[] f = new byte[107];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) (n % FRAMES_PER_READING == 0 ? 0x09 : 0x08);
        System.arraycopy(audio, n * AUDIO_PER_FRAME, f, 3, AUDIO_PER_FRAME);
        f[103] = (byte) fhr[r];
        f[104] = (byte) Math.max(0, Math.min(100, toco[r] - tocoOffset));
        f[105] = (byte) (afm == null ? 0 : afm[r]);
        f[106] = (byte) sum(f, 106);
        return f;
    }

    private static int sum(byte[] f, int end) {
        int sum = 0;
        for (int i = 2; i < end; i++) {
            sum += f[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    /** The whole stream at once. */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n = 0; n < fhr.length * FRAMES_PER_READING; n++) {
            out.write(frame(n), 0, 107);
        }
        return out.toByteArray();
    }

    /**
     * Writes every frame to toApp (one each 25 ms if realRate), answers commands read from fromApp
     * (may be null) between frames, then closes toApp as a switched-off device would.
     */
    public void stream(OutputStream toApp, InputStream fromApp, boolean realRate) throws IOException {
        long t0 = System.nanoTime();
        try {
            for (int n = 0; n < fhr.length * FRAMES_PER_READING && !stopped; n++) {
                while (fromApp != null && fromApp.available() >= 10) {
                    command(fromApp, toApp, n / FRAMES_PER_READING);
                }
                if (realRate) {
                    long wait = t0 + n * 25_000_000L - System.nanoTime();
                    if (wait > 0) {
                        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                    }
                }
                toApp.write(frame(n));
                toApp.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            toApp.close();
        }
    }

    /** Toco reset: from now on the current toco reads as the command's value. Echoed as the answer. */
    private void command(InputStream in, OutputStream out, int reading) throws IOException {
        byte[] c = new byte[10];
        for (int i = 0; i < 10; ) {
            i += in.read(c, i, 10 - i);
        }
        if (c[0] == 0x55 && c[1] == (byte) 0xAA && c[2] == 0x01 && c[3] == 0x01 && (c[9] & 0xFF) == sum(c, 9)) {
            tocoOffset = toco[reading] - c[4];
            out.write(c);
        }
    }

    /** Streams on its own thread. */
    public Thread start(final OutputStream toApp, final InputStream fromApp, final boolean realRate) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    stream(toApp, fromApp, realRate);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "FetalMonitorDevice");
        t.start();
        return t;
    }

    public void stop() {
        stopped = true;
    }
}
