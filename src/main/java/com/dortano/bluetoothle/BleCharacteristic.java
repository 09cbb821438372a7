package com.dortano.bluetoothle;

import android.bluetooth.BluetoothGattCharacteristic;

/** A GATT characteristic of the connected device and the value to write next. */
public class BleCharacteristic {
    final BluetoothGattCharacteristic characteristic;
    private byte[] value;

    BleCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
