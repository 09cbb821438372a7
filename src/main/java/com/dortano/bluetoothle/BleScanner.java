/*
 * Runs a BLE scan on the given adapter through one shared BleScanCallback. On start it queues a
 * ScanStopTask on the handler that ends the scan after 20 seconds, and the scanning flag lets that
 * task tell whether the scan was already stopped.
 */
package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

import com.dortano.handler.MessageDispatcher;

@SuppressLint("NewApi")
public class BleScanner {
	BluetoothAdapter adapter = null;
	boolean scanning = false;
	BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);

    private android.os.Handler handler;

	public BleScanner(android.os.Handler hd,BluetoothAdapter adapter) {		
		this.adapter = adapter;
        this.handler =hd;
	}

	public void setScanEnabled(boolean enable) {
		if (enable) {
            handler.postAtTime(new ScanStopTask(this), this, android.os.SystemClock.uptimeMillis() + 20000L);
			scanning = true;
			adapter.startLeScan(scanCallback);
			MessageDispatcher.sendEmptyMessage(4097);
		} else {
			scanning = false;
			handler.removeCallbacksAndMessages(this);
			adapter.stopLeScan(scanCallback);
		}
	}
}
