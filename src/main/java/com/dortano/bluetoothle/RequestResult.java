package com.dortano.bluetoothle;

/** Outcome of one queued GATT request of SN_BluetoothLeService. */
enum RequestResult {
    SUCCESS, FAILED, TIMEOUT
}
