package com.dortano.bluetoothle;

/** GATT operations of SN_BluetoothLeService on the device at a given address. */
public interface BleInterface {
    void connect(String address);

    void disconnect(String address);

    /** Queues a write of the characteristic's current value; remark only labels the request. */
    void write(String address, BleCharacteristic characteristic, String remark);

    BleCharacteristic getCharacteristic(String shortUuid);
}
