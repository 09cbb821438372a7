/*
 * Opens the RFCOMM socket for the device that ClassicConnection set, on its own thread because
 * connect blocks. The service UUID depends on SdkConfig.protocolVersion: WL_1 uses a different one
 * from every other version. API level 10 or later gets an insecure socket. The socket is stored on
 * the connection before connecting, and success or any exception is reported only through
 * MessageDispatcher messages.
 */
package com.dortano.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.dortano.sdk.SdkConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.utils.LogUtil;

import java.io.IOException;
import java.util.UUID;

@SuppressLint("NewApi")
class ConnectThread extends Thread
{
	ConnectThread(ClassicConnection connection) {
		this.connection = connection;
	}

	final ClassicConnection connection;
    //根据协议版本选择 UUID 并建立 RFCOMM 连接
	@Override
	public void run() {
		BluetoothSocket socket = null;
		try {
			LogUtil.log("SN_BluetoothConnection", "connectThread.run");
			int sdkVersion = Build.VERSION.SDK_INT;
			UUID sppUuid = UUID.fromString("e5b152ed-6b46-09e9-4678-665e9a972cbc");
			if(SdkConfig.protocolVersion==ProtocolVersion.WL_1){
				sppUuid = UUID
						.fromString("00001101-0000-1000-8000-00805F9B34FB");
			}
			if (sdkVersion >= 10) {
				socket = connection.device.createInsecureRfcommSocketToServiceRecord(sppUuid);
			} else {
				socket = connection.device.createRfcommSocketToServiceRecord(sppUuid);
			}
			LogUtil.log("SN_BluetoothConnection", "connectThread.run connect");
			connection.socket = socket;
			connection.socket.connect();
			MessageDispatcher.sendEmptyMessage(4102);
		} catch (Exception e) {
			LogUtil.log("SN_BluetoothConnection", "connectThread.run Exception:"+ e);
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException closeException) {
					LogUtil.log("SN_BluetoothConnection", "connectThread.run close Exception:"+ closeException);
				}
			}
			MessageDispatcher.sendEmptyMessage(4101);
		}
	}
}
