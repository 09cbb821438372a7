package com.selbetor.jl.jlyf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;

import com.selbetor.jl.jlyf.api.member.UserManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.User;
import com.selbetor.jl.jlyf.service.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.OutputStream;

import device.FetalMonitorDevice;
import server.Account;
import server.Crypto;
import server.Server;

/** The phone's part for the fetal tests: a logged-in user, Bluetooth and location on, a device in range, its bytes. */
public final class FetalKit {
    private FetalKit() {
    }

    /** Registers a user on the stand-in server and logs in through the app's UserManage (token, key, cusId stored). */
    public static Account login() {
        Server s = AppRunner.server();
        AppRunner.grantAll();
        String phone = String.valueOf(13900000000L + s.nextId()), pwd = "secret1";
        Account a = new Account(String.valueOf(100000 + s.nextId()), String.valueOf(500000 + s.nextId()), phone);
        a.password = Crypto.md5(phone + pwd);
        s.accounts.put(phone, a);
        WYSp.putString("sp.accout", phone);
        WYSp.putString("sp.password", pwd);
        User u = new User();
        u.setUsername(phone);
        u.setPassword(pwd);
        u.setTimestamp(System.currentTimeMillis());
        assertTrue(new UserManage(RuntimeEnvironment.getApplication()).login(u).isSucc());
        return a;
    }

    /** Bluetooth and location on; a classic device of that name in range, whose service binding the system provides. */
    public static BluetoothDevice device(String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothDevice d = ShadowBluetoothDevice.newInstance("00:11:22:33:44:" + (10 + name.length()));
        shadowOf(d).setName(name);
        shadowOf(d).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        BluetoothService svc = Robolectric.setupService(BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothService.class),
                new ComponentName(app, BluetoothService.class), svc.onBind(null));
        return d;
    }

    /** Discovery reports the device, as the system broadcasts it. */
    public static void found(BluetoothDevice d) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        AppRunner.settle(100);
    }

    /** The app's end of the device's RFCOMM socket (the shadow hands every caller the same socket). */
    public static OutputStream toApp(BluetoothDevice d) throws IOException {
        return shadowOf(d.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID)).getInputStreamFeeder();
    }

    /** Sends second s of the device's stream (40 frames: four readings and 4000 audio bytes). */
    public static void second(OutputStream out, FetalMonitorDevice dev, int s) throws IOException {
        for (int n = s * FetalMonitorDevice.FRAMES_PER_SECOND; n < (s + 1) * FetalMonitorDevice.FRAMES_PER_SECOND; n++) {
            out.write(dev.frame(n));
        }
        out.flush();
    }
}
