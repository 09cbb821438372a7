/*
 * Runs after RequestTimeoutMonitor gave up on a request: the monitor has stopped, so its flag is
 * cleared, and the service drops the request and goes on with the next one, which starts a new
 * monitor.
 */
package com.dortano.bluetoothle;

class TimeoutRecoveryTask implements Runnable
{
	final RequestTimeoutMonitor monitor;

	TimeoutRecoveryTask(RequestTimeoutMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		monitor.service.monitoring = false;
		monitor.service.nextRequest();
	}
}
