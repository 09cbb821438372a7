/*
 * Runs SnProtocolCommand.start on its own thread while the BLE link is up: it parses the bytes the
 * notifications put into the receive ring. DataThread is its sending counterpart.
 */
package com.dortano.bluetoothle;

import com.dortano.command.SnProtocolCommand;

class ConnectThread extends Thread
{
	ConnectThread(SN_BluetoothLeConnection conn) {
		this.conn = conn;
	}

	final SN_BluetoothLeConnection conn;

	@Override
	public void run() {
		SnProtocolCommand.start();
	}
}
