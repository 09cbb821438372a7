/*
 * Polls the SnCommand send ring every 10 ms and writes everything between bufferHead and
 * sendPointer in one sendBytes call. The head moves only after a successful write. The thread also
 * sets connected itself, and its loop ends when that flag is cleared.
 */
package com.dortano.connection;

import com.dortano.command.SnCommand;

class WriteThread extends Thread
{
	WriteThread(ClassicConnection connection) {
		this.connection = connection;
	}

	final ClassicConnection connection;

	@Override
	public void run() {
		SnCommand.sendPointer = 0;
		SnCommand.bufferHead = 0;
		connection.connected = true;
		while (connection.connected) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (SnCommand.bufferHead != SnCommand.sendPointer) {
				int start = SnCommand.bufferHead;
				int count;
				int end;
				if (SnCommand.bufferHead > SnCommand.sendPointer) {
					// Wrapped case: a head of 9990 and a pointer of 5 give 10 + 5 = 15 bytes,
					// which sendBytes joins across the end of the buffer.
					count = 10000 - SnCommand.bufferHead + SnCommand.sendPointer;
					end = SnCommand.sendPointer;
				} else {
					count = SnCommand.sendPointer - SnCommand.bufferHead;
					end = SnCommand.sendPointer;
				}
				if (connection.sendBytes(SnCommand.sendBuffer, start, count)) {
					SnCommand.bufferHead = end;
				}
			}
		}
	}
}
