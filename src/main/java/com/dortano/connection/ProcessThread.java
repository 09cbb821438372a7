/*
 * Runs SnProtocolCommand.start on its own thread, so protocol processing does not block the caller
 * of startThreads.
 */
package com.dortano.connection;

import com.dortano.command.SnProtocolCommand;

class ProcessThread extends Thread
{
	ProcessThread(ClassicConnection connection) {
		this.connection = connection;
	}

	final ClassicConnection connection;

	@Override
	public void run() {
		SnProtocolCommand.start();
	}
}
