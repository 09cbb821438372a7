package com.dortano.sdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

public class DeviceState{
    private static BluetoothDevice device=null;
    private static int rssi=-100;
    private static boolean connected=false;
    private static String deviceNamePrefix="Dortano";
    private static String expectedName="";
    private static final String tag=DeviceState.class.getSimpleName();
    public static BluetoothDevice getDevice() {
        return device;
    }
    public static boolean isConnected() {
        return connected;
    }
    public static void setConnectionState(BluetoothDevice device, int rssi, boolean connected) {
        DeviceState.device = device;
        DeviceState.rssi = rssi;
        DeviceState.connected = connected;
    }
    public static boolean matchDevice(BluetoothDevice deviceFound, int rssiFound)
    {
        String deviceName=deviceFound.getAddress().substring(9);
        try
        {
            // the comparison result is not used; every device is accepted
            deviceName.equals(expectedName);
            return true;
        }
        catch(Exception ex)
        {
            Log.i(tag, "processDeviceName Exception:" + ex);
        }
        return false;
    }
}
