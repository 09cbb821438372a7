/*
 * Ends the scan from the handler after the delay; the end-of-scan message goes out only if
 * setScanEnabled(false) had not already stopped it.
 */
package com.dortano.bluetoothle;

import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class ScanStopTask implements Runnable {
	final BleScanner scanner;

	ScanStopTask(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		scanner.adapter.stopLeScan(scanner.scanCallback);
		LogUtil.log("SN_BluetoothLeScan", "stopLeScan");
		if (scanner.scanning) {
			MessageDispatcher.sendEmptyMessage(4100);
		}
		scanner.scanning = false;
	}
}
