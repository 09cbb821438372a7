/*
 * Watches the service's current request on its own thread, bumping service.timeoutCount every 100
 * ms. Once the count passes 100 (about 10 seconds after start) with a request pending, it reports
 * TIMEOUT to the service, its log and any request listener. It then starts a TimeoutRecoveryTask
 * and stops. Clearing service.monitoring or interrupting the thread also ends it.
 */
package com.dortano.bluetoothle;

import android.util.Log;

class RequestTimeoutMonitor implements Runnable
{
	final SN_BluetoothLeService service;
	
	RequestTimeoutMonitor(SN_BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Log.d("blelib", "monitoring thread start");
		service.timeoutCount = 0;
		try {
			while (service.monitoring) {
				Thread.sleep(100L);
				service.timeoutCount += 1;
				if ((service.timeoutCount > 100) && (service.currentRequest != null)) {
					Log.d("blelib", "-processrequest type "
							+ service.currentRequest.type + " address "
							+ service.currentRequest.address + " [timeout]");
					service.onRequestResult(service.currentRequest.address, service.currentRequest.type,
							RequestResult.TIMEOUT);
					service.appendLog("-processrequest type " + service.currentRequest.type
							+ " address " + service.currentRequest.address + " [timeout]");
					if (service.requestListener != null) {
						service.requestListener.onTimeout(service.currentRequest.address);
					}
					new Thread(new TimeoutRecoveryTask(this), "th-ble")
							.start();
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.d("blelib", "monitoring thread exception");
		}
		Log.d("blelib", "monitoring thread stop");
	}
}
