/*
 * Feeds glucose meter frames built by GlucoseMeter into SnProtocolCommand. Every message the SDK
 * posts through MessageDispatcher onto the main looper is collected, and the tests count messages
 * by their what code. Each test starts with all permissions granted, the SN handler created,
 * protocol WL_1, and MAC as the current device. sessionGranted saves a one-hour token for MAC;
 * without it, a reading yields no 8198 message. Cases covered: noise and bad checksums, a frame
 * split in two, a frame read by the parser thread, and replies to time-set and machine-id.
 */
package com.dortano.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dortano.auth.AccessToken;
import com.dortano.auth.SugarDbHelper;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.sdk.DeviceState;
import com.dortano.sdk.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import device.GlucoseMeter;

/** The meter's SN frames through the SDK's byte parser, and the licence gate in front of it. */
@RunWith(RobolectricTestRunner.class)
public class SnProtocolCommandTest {
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Holds copies, because a Looper recycles each Message after handleMessage returns.
     */
    private final List<Message> got = new ArrayList<>();

    @Before
    public void setUp() {
        com.selbetor.jl.jlyf.AppRunner.grantAll();
        com.dortano.handler.SN_MainHandler.getBlueToothInstance(RuntimeEnvironment.getApplication());
        SdkConfig.protocolVersion = ProtocolVersion.WL_1;
        DeviceState.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), -10, false);
        MessageDispatcher.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        });
    }

    /** Begins behind the gate: the session the authorisation server grants for this meter. */
    private static void sessionGranted() {
        AccessToken t = new AccessToken();
        t.setDeviceId(MAC);
        t.setAccessToken("granted");
        t.setSessionKey("k");
        // Expiry is in seconds: now plus 3600, one hour ahead.
        t.setExpire(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        SugarDbHelper.saveAccessToken(t);
    }

    private static void feed(byte[]... chunks) {
        // Bytes go in one at a time. idle then runs the posted messages so they reach got.
        for (byte[] c : chunks) for (byte b : c) SnProtocolCommand.receiveByte(b);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Message> of(int what) {
        List<Message> l = new ArrayList<>();
        for (Message m : got) if (m.what == what) l.add(m);
        return l;
    }

    @Test
    public void gateRefusesFramesWithoutASession() {
        // Switches to an address other than MAC and never calls sessionGranted, so the reading
        // must yield no 8198 message.
        DeviceState.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"), -10, false);
        feed(GlucoseMeter.reading(new Date(), 5.8f));
        assertTrue(of(8198).isEmpty());
    }

    @Test
    public void readingSplitAndAfterNoiseAndABadChecksumIsParsedOnce() {
        sessionGranted();
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 20, 9, 30, 0);
        byte[] good = GlucoseMeter.reading(c.getTime(), 5.8f);
        byte[] bad = good.clone();
        // Only the last byte changes, and the test treats it as the checksum. The length stays the
        // same.
        bad[bad.length - 1]++;
        // The good frame is split after 5 bytes, so it arrives in two chunks.
        byte[] head = java.util.Arrays.copyOfRange(good, 0, 5), tail = java.util.Arrays.copyOfRange(good, 5, good.length);
        // Three noise bytes, then the broken frame, then the good frame in two parts. Only one
        // reading may come out.
        feed(new byte[]{0x12, 0x53, 0x00}, bad, head, tail);
        List<Message> r = of(8198);
        assertEquals(1, r.size());
        // An 8198 message carries the BloodSugarData under "msgarg".
        BloodSugarData d = (BloodSugarData) r.get(0).getData().getSerializable("msgarg");
        assertEquals(5.8f, d.getBloodSugarValue(), 0.001f);
        Calendar at = Calendar.getInstance();
        at.setTime(d.getCreatTime());
        assertEquals(2024, at.get(Calendar.YEAR));
        // The year and minute match the calendar set above (2024 and 30), so the frame's timestamp
        // survived parsing.
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    /** The parser thread drains the receive ring; a reading whose last byte is the ring's last slot comes once. */
    @Test
    public void readingEndingAtTheRingsLastByteIsParsedOnce() throws Exception {
        sessionGranted();
        Thread parser = new Thread(SnProtocolCommand::start);
        parser.setDaemon(true); // a parser stuck in the ring must not hang the run
        parser.start();
        // The noise is 1000 - r.length bytes, so noise plus reading total 1000 bytes and the
        // reading ends at stream byte 999.
        byte[] r = GlucoseMeter.reading(new Date(), 5.8f), noise = new byte[1000 - r.length];
        try {
            // Pauses give the parser thread time to start and to drain each chunk before the next
            // one arrives.
            Thread.sleep(100);
            SnProtocolCommand.receiveData(noise, noise.length, null);
            Thread.sleep(100);
            SnProtocolCommand.receiveData(r, r.length, null);
            // Polls for up to 3 seconds, idling the looper every 100 ms to deliver messages posted
            // from the parser thread.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // stop runs even if the body fails. join waits at most 2 seconds.
            SnProtocolCommand.stop();
            parser.join(2000);
        }
        assertEquals(1, of(8198).size());
    }

    @Test
    public void timeSetAndMachineIdRepliesGoToTheirOwnMessages() {
        sessionGranted();
        // The time-set payload begins 24, 5, 20, 9, 30, 15 followed by zeros. The machine-id
        // payload ends in 1 to 5.
        feed(GlucoseMeter.frame(GlucoseMeter.TIME_SET, 24, 5, 20, 9, 30, 15, 0, 0, 0, 0, 0, 0),
                GlucoseMeter.frame(GlucoseMeter.MACHINE_ID, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5));
        // For the time-set reply, only the first six payload bytes come back under "msgbuf".
        assertArrayEquals(new byte[]{24, 5, 20, 9, 30, 15}, of(8200).get(0).getData().getByteArray("msgbuf"));
        // Each reply yields exactly one message under its own code.
        assertEquals(1, of(8201).size());
        assertEquals(1, of(8200).size());
    }
}
