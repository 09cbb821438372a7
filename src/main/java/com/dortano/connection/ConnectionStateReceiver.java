/*
 * Listens for ACL and bond-state broadcasts on behalf of ClassicConnection, which registers it
 * when a connect starts. Every event is logged. Only an ACL disconnect of the connection's own
 * device is forwarded to MessageDispatcher, which is how listeners learn that the link dropped.
 * Connect events, disconnect requests and bond changes have no further effect.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class ConnectionStateReceiver extends BroadcastReceiver
{
	final ClassicConnection connection;

	ConnectionStateReceiver(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
			LogUtil.log("SN_BluetoothConnection", "ACTION_ACL_CONNECTED");
		} else if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED"
				.equals(action)) {
			LogUtil
					.log("SN_BluetoothConnection",
							"ACTION_ACL_DISCONNECT_REQUESTED");
		} else if ("android.bluetooth.device.action.ACL_DISCONNECTED"
				.equals(action)) {
			LogUtil.log("SN_BluetoothConnection", "ACTION_ACL_DISCONNECTED");
			// Another device's link (a headset, say) dropping leaves this one up.
			if (connection.device != null && connection.device.equals(intent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE"))) {
				MessageDispatcher.sendEmptyMessage(4104);
			}
		} else if ("android.bluetooth.device.action.BOND_STATE_CHANGED"
				.equals(action)) {
			// The device extra names whichever device changed bond state, which need not be the
			// one ClassicConnection is connecting to.
			BluetoothDevice btDevice = intent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			LogUtil.log("SN_BluetoothConnection", "ACTION_BOND_STATE_CHANGED:"
					+ btDevice.getBondState());
			if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
			}
		}
	}
}
