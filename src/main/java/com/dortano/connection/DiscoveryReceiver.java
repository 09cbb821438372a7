/*
 * Turns classic discovery broadcasts into MessageDispatcher messages for the ClassicScanner that
 * owns it. The start and the finish of discovery each send one empty message. Every found device
 * that DeviceState.matchDevice accepts is sent as a BlueToothInfo without a device type. It uses
 * the same message as the BLE scan path, so listeners handle both kinds alike.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortano.sdk.DeviceState;
import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.MessageDispatcher;

class DiscoveryReceiver extends BroadcastReceiver
{
	final ClassicScanner owner;

	DiscoveryReceiver(ClassicScanner scanner) {
		this.owner = scanner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.bluetooth.device.action.FOUND".equals(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			// The RSSI extra is read as a short; if the extra is absent, getShort yields 0.
			short rssi = intent.getExtras().getShort(
					"android.bluetooth.device.extra.RSSI");
			if (DeviceState.matchDevice(device, rssi)) {
				BlueToothInfo info = new BlueToothInfo();
				info.setDevice(device);
				info.setRssi(rssi);
				if(device.getName()==null)
				{
					info.setName(" ");
				}else{
					info.setName(device.getName());	
				}

				MessageDispatcher.sendMessage(4099, info);
			}
		} else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED"
				.equals(action)) {
			MessageDispatcher.sendEmptyMessage(4097);
		} else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED"
				.equals(action)) {
			MessageDispatcher.sendEmptyMessage(4100);
		}
	}
}
