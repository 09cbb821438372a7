/*
 * Drives the Bluetooth blood-glucose screen under Robolectric. `searching` logs in, grants
 * permissions, enables the adapter, clears the SDK handler's static fields and then launches the
 * screen, which starts discovery. One test waits for that discovery to end. The other test
 * broadcasts a found device named "Sinocare" and waits for the connected status. It then drops an
 * unrelated device's link and writes a reading into the socket the SDK opened, which `appSocket`
 * reads out by reflection. It expects the refusal text, with the value left at "--".
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.dortano.handler.SN_MainHandler;
import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.lang.reflect.Field;

import device.GlucoseMeter;

/** Measuring with a Bluetooth meter runs to the glucose SDK's licence check, which refuses (no key is made). */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseBluetoothMeasurementActivityTest {

    /** The SPP socket the SDK opened to the meter (the insecure RFCOMM socket has no shared shadow instance). */
    private static BluetoothSocket appSocket() throws ReflectiveOperationException {
        // `searching` nulls this static field, so call this only once the connected status is
        // shown; before that `c` may be null.
        Field conn = SN_MainHandler.class.getDeclaredField("classicConnection");
        conn.setAccessible(true);
        Object c = conn.get(null);
        // The socket field is looked up on the runtime class of the connection object, since its
        // declared type is not known here.
        Field socket = c.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        return (BluetoothSocket) socket.get(c);
    }

    private static BloodGlucoseBluetoothMeasurementActivity searching(String phone) throws ReflectiveOperationException {
        AppRunner.loggedIn(phone, "secret1");
        AppRunner.grantAll();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (String f : new String[]{"instance", "classicConnection", "bluetoothAdapter"}) {
            Field field = SN_MainHandler.class.getDeclaredField(f); // the SDK's singletons outlive each test's app
            field.setAccessible(true);
            // Passing null as the target works because all three fields are static. This must run
            // before `launch`, so the screen builds its SDK state anew.
            field.set(null, null);
        }
        return AppRunner.launch(BloodGlucoseBluetoothMeasurementActivity.class);
    }

    @Test
    public void searchStopsAfterItsTenSeconds() throws Exception {
        searching("13900000052");
        // Discovery is already running when `launch` returns.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // The 15000 ms limit leaves five seconds of margin over the ten-second search the test
        // name promises.
        assertTrue(AppRunner.waitUntil(() -> !BluetoothAdapter.getDefaultAdapter().isDiscovering(), 15000));
    }

    @Test
    public void meterIsFoundAndConnectedThenTheLicenceCheckRefusesItsReading() throws Exception {
        BloodGlucoseBluetoothMeasurementActivity screen = searching("13900000051");
        TextView state = screen.findViewById(R.id.tv_state);
        assertEquals("正在搜索血糖仪...", state.getText().toString());

        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        // The name is set before the broadcast, because the screen sees the device only through
        // that ACTION_FOUND intent.
        shadowOf(meter).setName("Sinocare");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        // The message argument is the status text at assertion time, so a failure shows which
        // state the screen stopped in.
        assertTrue(state.getText().toString(), AppRunner.waitUntil(() -> "已连接，请插入试纸".equals(state.getText().toString()), 8000));

        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headset)); // another device's link drops; the meter's stays up
        // The pause lets the disconnect broadcast be handled before any reading arrives; the
        // meter's socket must still be open for the next step.
        AppRunner.settle(200);
        // Writes a 5.8 reading stamped now into the feeder that backs the shadow socket's input
        // stream, which is where the SDK reads from.
        GlucoseMeter.send(shadowOf(appSocket()).getInputStreamFeeder(), new Date(), 5.8f);
        assertTrue(state.getText().toString(), AppRunner.waitUntil(() -> "血糖仪授权失败，无法读取测量结果".equals(state.getText().toString()), 8000));
        // The value field keeps its placeholder because the refused reading is never shown.
        assertEquals("--", ((TextView) screen.findViewById(R.id.tv_value)).getText().toString());
    }
}
