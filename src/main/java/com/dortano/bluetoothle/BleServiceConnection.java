/*
 * Hands the bound SN_BluetoothLeService to its SN_BluetoothLeConnection, as the service and as the
 * BleInterface it drives; both are cleared when the service goes away.
 */
package com.dortano.bluetoothle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BleServiceConnection implements ServiceConnection
{
	final SN_BluetoothLeConnection conn;

	BleServiceConnection(SN_BluetoothLeConnection conn) {
		this.conn = conn;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service instanceof SN_BluetoothLeService.LocalBinder) {
			conn.bleService = ((SN_BluetoothLeService.LocalBinder) service).getService();
			conn.ble = conn.bleService;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		conn.bleService = null;
		conn.ble = null;
	}
}
