/*
 * Manages one classic Bluetooth RFCOMM link. connect registers an ACL and bond-state receiver and
 * starts a ConnectThread that opens the socket. startThreads then launches the process, write and
 * read threads, which share the socket and the connected flag. sendBytes is the write path
 * WriteThread uses to push ring-buffer data out.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.dortano.command.SnProtocolCommand;
import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;
import com.dortano.utils.ToastUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ClassicConnection
{
	/**
	 * Static so ReadThread can reach it for its toasts; each new instance overwrites it.
	 */
	static Context appContext = null;
	private static final UUID sppUuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothAdapter bluetoothAdapter = null;
	private ConnectThread connectThread = null;
	BluetoothDevice device = null;
	Thread workerThread = null;
	Thread readThread = null;
	Thread processThread = null;
	Thread writeThread = null;
	BluetoothSocket socket = null;
	volatile boolean connected = false;
	/**
	 * Keeps registration and unregistration paired, since unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
    //接收系统发出的关于蓝牙！配对状态！广播
	private final BroadcastReceiver aclReceiver = new ConnectionStateReceiver(this);

	public ClassicConnection(Context context, BluetoothAdapter btAdapter) {
		appContext = context;
		bluetoothAdapter = btAdapter;
	}

	private void registerAclReceiver() {
		if (!receiverRegistered) {
			appContext.registerReceiver(aclReceiver, createAclFilter());
			receiverRegistered = true;
		}
	}

	public void unregisterAclReceiver() {
		if (receiverRegistered) {
			appContext.unregisterReceiver(aclReceiver);
			receiverRegistered = false;
		}
	}

	private static IntentFilter createAclFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
		filter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
		filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
		filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");		
		return filter;
	}

	/**
	 * Returns false and does nothing while a ConnectThread is held; the outcome of the attempt
	 * arrives later through MessageDispatcher, not through this return value.
	 */
	public boolean connect(BluetoothDevice device) {
		boolean result = true;
		if (connectThread != null) {
			LogUtil.log("SN_BluetoothConnection", "connectThread is Running");
			result = false;
		} else {
			registerAclReceiver();
			this.device = device;
			connectThread = new ConnectThread(this);
			connectThread.start();
		}
		return result;
	}

	public void cancelConnect() {
		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}
	}

	/**
	 * Ends the link: the read, write and process loops stop and the socket closes, which makes the
	 * system report ACL_DISCONNECTED. The ACL receiver stays registered until close.
	 */
	public void disconnect() {
		connected = false;
		SnProtocolCommand.stop();
		cancelConnect();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}

	public void close() {
		disconnect();
		unregisterAclReceiver();
	}

	public void startDeviceThread() {
		new DeviceThread(this).start();
	}

	public boolean isConnected() {
		return (readThread != null) && (processThread != null)
				&& (writeThread != null) && (connected)
				&& (SnProtocolCommand.isRunning());
	}

	/**
	 * Does nothing while isConnected is true; otherwise each call builds fresh process, write and
	 * read threads, and WriteThread zeroes the send ring pointers when it starts.
	 */
	public void startThreads() {
		if (!isConnected())
		{
			processThread = new ProcessThread(this);
			processThread.start();
			writeThread = new WriteThread(this);
			writeThread.start();
			readThread = new ReadThread(this);
			readThread.start();
			MessageDispatcher.sendEmptyMessage(4105);
		}
	}

	/**
	 * Returns false, with a toast, when no socket is connected, and also on a write error; on
	 * false WriteThread leaves bufferHead alone, so the same span is sent again.
	 */
	final boolean sendBytes(byte[] buffer, int start, int length) {
		boolean result = true;
		BluetoothSocket currentSocket = socket;
		if ((currentSocket == null) || (!connected)) {
			ToastUtil.cancel();
			ToastUtil.show(appContext, "没有连接，请先连接设备");
			result = false;
		} else {
			try {
				OutputStream out = currentSocket.getOutputStream();
				// 数据跨过环形缓冲区末尾时拼接成一段再发送
				if (start + length > buffer.length) {
                    byte[] wrapped = new byte[length];
                    System.arraycopy(buffer, start, wrapped, 0, buffer.length - start);
                    System.arraycopy(buffer, 0, wrapped, buffer.length - start, start + length - buffer.length);
                    out.write(wrapped);
				} else {
					out.write(buffer, start, length);
				}
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			}
		}	
		return result;
	}
}
