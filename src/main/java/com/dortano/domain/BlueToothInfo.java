/*
 * Holds one device found by a scan, with its signal strength, name and type, as plain get/set
 * properties. Nothing is checked or derived: each getter returns what its setter last stored, or
 * null or 0 before any set.
 */
package com.dortano.domain;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/** 搜索到的蓝牙设备 */
public class BlueToothInfo implements Serializable {
    private BluetoothDevice device;
    private int rssi;
    private String name;
    private int type;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** BluetoothDevice.DEVICE_TYPE_*; 0 for devices found by classic discovery. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
