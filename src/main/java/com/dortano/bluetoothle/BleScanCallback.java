/*
 * Receives BLE scan results and keeps only devices that DeviceState.matchDevice accepts for that
 * signal strength. Each match goes to MessageDispatcher as a BlueToothInfo carrying the device,
 * RSSI, name and type.
 */
package com.dortano.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dortano.sdk.DeviceState;
import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class BleScanCallback implements BluetoothAdapter.LeScanCallback
{
	final BleScanner scanner;
	
	BleScanCallback(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (DeviceState.matchDevice(device, rssi)) {
			LogUtil.log("SN_BluetoothLeScan", "BLE:" + device.getName() + "\n"
					+ device.getAddress() + device.getType() + "bound status"
					+ device.getBondState());
			BlueToothInfo info = new BlueToothInfo();
			info.setDevice(device);
			info.setRssi(rssi);		
			// A device with no advertised name gets a single space, so listeners never see a null
			// name.
			if(device.getName()==null)
			{
				info.setName(" ");
			}else{
				info.setName(device.getName());	
			}		
			info.setType(device.getType());
			MessageDispatcher.sendMessage(4099, info);
		}
	}
}
