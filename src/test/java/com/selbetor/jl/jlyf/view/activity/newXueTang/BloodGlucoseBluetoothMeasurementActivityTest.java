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
        Field conn = SN_MainHandler.class.getDeclaredField("classicConnection");
        conn.setAccessible(true);
        Object c = conn.get(null);
        Field socket = c.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        return (BluetoothSocket) socket.get(c);
    }

    @Test
    public void meterIsFoundAndConnectedThenTheLicenceCheckRefusesItsReading() throws Exception {
        AppRunner.loggedIn("13900000051", "secret1");
        AppRunner.grantAll();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (String f : new String[]{"instance", "classicConnection", "bluetoothAdapter"}) {
            Field field = SN_MainHandler.class.getDeclaredField(f); // the SDK's singletons outlive each test's app
            field.setAccessible(true);
            field.set(null, null);
        }
        BloodGlucoseBluetoothMeasurementActivity screen = AppRunner.launch(BloodGlucoseBluetoothMeasurementActivity.class);
        TextView state = screen.findViewById(R.id.tv_state);
        assertEquals("正在搜索血糖仪...", state.getText().toString());

        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(meter).setName("Sinocare");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        assertTrue(state.getText().toString(), AppRunner.waitUntil(() -> "已连接，请插入试纸".equals(state.getText().toString()), 8000));

        GlucoseMeter.send(shadowOf(appSocket()).getInputStreamFeeder(), new Date(), 5.8f);
        assertTrue(state.getText().toString(), AppRunner.waitUntil(() -> "血糖仪授权失败，无法读取测量结果".equals(state.getText().toString()), 8000));
        assertEquals("--", ((TextView) screen.findViewById(R.id.tv_value)).getText().toString());
    }
}
