/*
 * Process-wide static holder for the chosen Bluetooth device, its signal strength, whether it is
 * connected and whether it is reached over BLE; all state is shared static fields with no
 * synchronisation.
 */
package com.dortano.sdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

public class DeviceState{
    private static BluetoothDevice device=null;
    private static int rssi=-100;
    private static boolean connected=false;
    private static boolean ble=false;
    private static String deviceNamePrefix="Dortano";
    private static String expectedName="";
    private static final String tag=DeviceState.class.getSimpleName();
    public static BluetoothDevice getDevice() {
        return device;
    }
    public static boolean isConnected() {
        return connected;
    }
    /**
     * Updates the connection flag but leaves the BLE flag untouched, while setDevice does the
     * reverse.
     */
    public static void setConnectionState(BluetoothDevice device, int rssi, boolean connected) {
        DeviceState.device = device;
        DeviceState.rssi = rssi;
        DeviceState.connected = connected;
    }
    /** The device to connect to, and whether it is reached over BLE (else classic SPP). */
    public static void setDevice(BluetoothDevice device, int rssi, boolean isBle) {
        DeviceState.device = device;
        DeviceState.rssi = rssi;
        DeviceState.ble = isBle;
    }
    public static boolean isBle() {
        return ble;
    }
    public static boolean matchDevice(BluetoothDevice deviceFound, int rssiFound)
    {
        // Skips the first nine characters of the address, e.g. "AA:BB:CC:DD:EE:FF" gives
        // "DD:EE:FF"; this runs outside the try, so a null device or an address shorter than nine
        // characters throws to the caller instead of being logged.
        String addressTail=deviceFound.getAddress().substring(9);
        try
        {
            // the comparison result is not used; every device is accepted
            addressTail.equals(expectedName);
            return true;
        }
        catch(Exception ex)
        {
            Log.i(tag, "processDeviceName Exception:" + ex);
        }
        // Reached only if the try block throws.
        return false;
    }
}
