/*
 * Starts the connection's process, write and read threads off the caller's thread, and is kept as
 * the connection's worker thread.
 */
package com.dortano.connection;

class DeviceThread extends Thread
{
	DeviceThread(ClassicConnection connection) {
		this.connection = connection;
	}

	final ClassicConnection connection;

	@Override
	public void run() {
		connection.workerThread = this;
		connection.startThreads();
	}
}
