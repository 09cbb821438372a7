/*
 * Reads from the RFCOMM socket into a 1 KB buffer about every 10 ms and passes each chunk to
 * SnProtocolCommand.receiveData. It stops with a toast when the socket is missing or connected is
 * cleared. On an IOException it stops without a toast, first closing the stream if connected is
 * still set.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothSocket;

import com.dortano.command.SnProtocolCommand;
import com.dortano.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

class ReadThread extends Thread
{
	ReadThread(ClassicConnection connection) {
		this.connection = connection;
	}

	final ClassicConnection connection;

	@Override
	public void run() {
		InputStream in = null;
		byte[] buffer = new byte[1024];
		connection.connected = true;
		while (connection.connected) {
			if (connection.socket == null) {
				ToastUtil.cancel();
				ToastUtil.show(ClassicConnection.appContext, "没有连接，请先连接设备");
				break;
			}
			if (!connection.connected) {
				ToastUtil.cancel();
				ToastUtil.show(ClassicConnection.appContext, "没有连接，请先连接设备");
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			BluetoothSocket socket = connection.socket;
			if (socket == null) {
				ToastUtil.cancel();
				ToastUtil.show(ClassicConnection.appContext, "没有连接，请先连接设备");
				break;
			}
			int bytes = 0;
			try {
				in = socket.getInputStream();
				bytes = in.read(buffer);
				SnProtocolCommand.receiveData(buffer, bytes, null);
			} catch (IOException e) {
				try {
					if (connection.connected) {
						in.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			}
		}
	}
}
