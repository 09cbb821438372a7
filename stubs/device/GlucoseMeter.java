// Stand-in for the Bluetooth blood-glucose meter (WL_1 "SN" protocol over an SPP byte stream): encodes the
// readings and states it is given as the meter's frames, 53 4E LEN ID_hi ID_lo CMD PARAMS CS, where LEN counts
// LEN..last param and CS = (LEN + ID + CMD + params) & 0xFF. Glucose is sent in 0.1 mmol/L.
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public final class GlucoseMeter {
    public static final int STRIP_IN = 0x03, RESULT = 0x04, TIME_SET = 0x06, MACHINE_ID = 0x07, TEST_STARTED = 0x0A;

    private GlucoseMeter() {
    }

    /** One frame of the meter. */
    public static byte[] frame(int cmd, int... params) {
        int len = 4 + params.length;
        byte[] f = new byte[len + 3];
        f[0] = 0x53;
        f[1] = 0x4E;
        f[2] = (byte) len;
        f[3] = 0x00;
        f[4] = 0x04;
        f[5] = (byte) cmd;
        int cs = len + 0x04 + cmd;
        for (int i = 0; i < params.length; i++) {
            f[6 + i] = (byte) params[i];
            cs += params[i];
        }
        f[len + 2] = (byte) cs;
        return f;
    }

    /** A reading taken at that time (LEN 11: YY MM DD hh mm GH GL). */
    public static byte[] reading(Date at, float mmol) {
        Calendar c = Calendar.getInstance();
        c.setTime(at);
        int v = Math.round(mmol * 10);
        return frame(RESULT, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), v >> 8, v & 0xFF);
    }

    /** What the meter sends for one measurement: strip in, test started, the result. */
    public static byte[] measurement(Date at, float mmol) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(frame(STRIP_IN, 0, 0), 0, 9);
        out.write(frame(TEST_STARTED, 0, 0), 0, 9);
        byte[] r = reading(at, mmol);
        out.write(r, 0, r.length);
        return out.toByteArray();
    }

    /** Writes a measurement to the stream the app reads (e.g. a shadow RFCOMM socket's input feeder). */
    public static void send(OutputStream to, Date at, float mmol) throws IOException {
        to.write(measurement(at, mmol));
        to.flush();
    }
}
