/*
 * Sends the bytes queued in the shared SnCommand ring buffer over a BLE connection, at most 20
 * bytes per write, polling every 10 ms until conn.running is cleared; the head only moves after
 * conn.sendBytes succeeds, so a failed piece is sent again on the next pass.
 */
package com.dortano.bluetoothle;

import com.dortano.command.SnCommand;

class DataThread extends Thread
{
	DataThread(SN_BluetoothLeConnection conn) {
		this.conn = conn;
	}
	
	final SN_BluetoothLeConnection conn;

	@Override
	public void run() {
		SnCommand.sendPointer = 0;
		SnCommand.bufferHead = 0;
		conn.running = true;
		while (conn.running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}

			if (SnCommand.bufferHead != SnCommand.sendPointer) {
				int start = SnCommand.bufferHead;
				int i;
				int next;
				byte[] packet;
				// 每次最多发送 20 字节，到缓冲区末尾时回绕
				if (SnCommand.bufferHead > SnCommand.sendPointer) {
					// With the head at 9990 and the data wrapped, only the 10 bytes up to index
					// 9999 go out, and the head then resets to 0.
					if (10000 - SnCommand.bufferHead < 20) {
						i = 10000 - SnCommand.bufferHead;
						next = 0;
					} else {
						i = 20;
						next = SnCommand.bufferHead + 20;
					}
				} else if (SnCommand.sendPointer - SnCommand.bufferHead < 20) {
					i = SnCommand.sendPointer - SnCommand.bufferHead;
					next = SnCommand.sendPointer;
				} else {
					i = 20;
					next = SnCommand.bufferHead + 20;
				}

				packet = new byte[i];
				System.arraycopy(SnCommand.sendBuffer, start, packet, 0, i);

				if ((packet != null) && (conn.sendBytes(packet)))
					SnCommand.bufferHead = next;
			}
		}
	}
}
