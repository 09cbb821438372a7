/*
 * Drives BluetoothService over a shadow RFCOMM socket. A simulated fetal monitor writes four
 * readings into the socket, and the service decodes them into FhrData for its callback. The test
 * waits for the disconnect status, then compares each reading in order.
 */
package com.selbetor.jl.jlyf.service;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;

import com.taltavel.lmtpdecorder.data.FhrData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.FetalMonitorDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothServiceTest {

    @Test
    public void readingsFromTheDeviceSocketReachTheCallback() throws Exception {
        // Parallel arrays: index i of fhr, toco and afm together form the i-th reading, so four
        // readings are expected.
        int[] fhr = {0, 138, 141, 150}, toco = {12, 15, 40, 22}, afm = {0, 0, 1, 0};
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication()
                .getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // the shadow hands every caller the same socket: this is the one the service connects
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
        ShadowBluetoothSocket shadow = shadowOf(socket);

        // A copy-on-write list, since the callback can be called from a thread other than the
        // test's.
        final List<FhrData> got = new CopyOnWriteArrayList<>();
        // Released once, by the status the test treats as the disconnect; the await gives up after
        // 20 seconds.
        final CountDownLatch disconnected = new CountDownLatch(1);
        BluetoothService service = Robolectric.setupService(BluetoothService.class);
        service.setBluetoothDevice(device);
        service.setCallback(new BluetoothService.Callback() {
            @Override
            public void dispInfor(FhrData infor) {
                got.add(infor);
            }

            @Override
            public void dispServiceStatus(String sta) {
                if ("连接断开".equals(sta)) {
                    disconnected.countDown();
                }
            }
        });
        service.start();
        // The simulated device writes into the feeder, which is the stream the service reads, and
        // it reads the service's writes from the sink.
        new FetalMonitorDevice(fhr, toco, afm).start(shadow.getInputStreamFeeder(), shadow.getOutputStreamSink(), false);

        // The list is taken as complete only after the disconnect; a count other than four, or a
        // reading out of order, fails below.
        assertTrue(disconnected.await(20, TimeUnit.SECONDS));
        assertEquals(fhr.length, got.size());
        for (int i = 0; i < fhr.length; i++) {
            assertEquals(fhr[i], got.get(i).fhr1);
            assertEquals(toco[i], got.get(i).toco);
            assertEquals(afm[i], got.get(i).afm);
        }
    }
}
