/*
 * Receives SN_BluetoothLeService's broadcasts for its SN_BluetoothLeConnection. When the services are
 * discovered it takes the data characteristic to write to and starts communication, which reports
 * the connection (4105). Each notified value goes to SnProtocolCommand.receiveData with the UUID of
 * its characteristic.
 */
package com.dortano.bluetoothle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortano.command.SnProtocolCommand;

class BleReceiver extends BroadcastReceiver
{
	final SN_BluetoothLeConnection conn;

	BleReceiver(SN_BluetoothLeConnection conn) {
		this.conn = conn;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (SN_BluetoothLeService.ACTION_SERVICES_DISCOVERED.equals(action)) {
			if (conn.bleService != null) {
				conn.setWriteCharacteristic(conn.bleService.findWriteCharacteristic());
			}
			conn.initialized = true;
			conn.startCom();
		} else if (SN_BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
			byte[] data = intent.getByteArrayExtra(SN_BluetoothLeService.EXTRA_DATA);
			SnProtocolCommand.receiveData(data, data.length,
					intent.getStringExtra(SN_BluetoothLeService.EXTRA_UUID));
		}
	}
}
