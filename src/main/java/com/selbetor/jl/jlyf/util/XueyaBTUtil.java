/*
 * Connects to a Bluetooth Low Energy measuring device, subscribes to its measurement
 * characteristic, and reports readings and connection states to a Callback. One start overload
 * connects straight to a given device. The other scans and connects to a device whose name
 * contains a fixed fragment and whose address contains the value saved under sp.xueya.device.
 * connect then drives the GATT chain: link up, discover services, enable indications, receive
 * values. Every Callback call is posted to the main looper, and disconnect stops any scan and
 * releases the connection.
 */
package com.selbetor.jl.jlyf.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.cache.WYSp;

import java.util.UUID;

/**
 * blutooth工具类，辅助类
 * 
 */
@SuppressLint("NewApi")
public class XueyaBTUtil {
	public static final String TAG = "XueyaBTUtil";
	/**
	 * Bound to the main looper in the constructor, so all Callback methods run on the main thread
	 * even though scan and GATT callbacks arrive on other threads.
	 */
	private Handler handlerUI;
	public enum State {
		search, found, connect, monitor, notify, disconnect ,
	}

	public interface Callback {
		void onDataNotify(int min, int max, int pulse);

		void onStateChange(State state);
	}

	/**
	 * start sets this before posting any state, because stateChange reads it when the posted
	 * runnable runs.
	 */
	private Callback callback;

	public XueyaBTUtil(Context ct) {
		this.ct = ct;
		handlerUI = new Handler(ct.getMainLooper());
	}

	public void start(Callback callback, final BluetoothDevice device) {
		this.callback = callback;
		stateChange(State.found);
		handlerUI.post(() -> connect(device));
	}

	public void start(Callback callback) {
		this.callback = callback;
		stateChange(State.search);
		BluetoothManager mBluetoothManager = (BluetoothManager) ct
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		scanning = true;
		mBluetoothAdapter.startLeScan(scanCallback);
	}

	private BluetoothAdapter mBluetoothAdapter;
	private boolean scanning;
	private BluetoothGatt gatt;
	private Context ct;
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {// 扫描结果回调
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			String mdeviceName = device.getName();
			if (mdeviceName != null&&mdeviceName.contains("Yuwell")) {
				String lanya=WYSp.getString("sp.xueya.device","");
				if(device.getAddress().contains(lanya)) {
					ILog.y("mdviceName:"+mdeviceName);
					stateChange(State.found);
					handlerUI.post(new Runnable() {
						public void run() {
							if (!scanning) {
								return;
							}
							scanning = false;
							connect(device);
							// Scanning stops only after a matching device has been handed to
							// connect, on the main thread.
							mBluetoothAdapter.stopLeScan(scanCallback);// 停止扫描
						}
					});
				}
			}
		}
	};

	private void connect(BluetoothDevice device) {
		gatt = device.connectGatt(ct, false, new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt,
					int status, int newState) {
				Log.d(TAG, "onConnectionStateChange----------" + status + ","
						+ newState);
				if (newState == BluetoothGatt.STATE_CONNECTED) { // 连接成功
					stateChange(State.connect);
					// Service discovery starts only once the link is up; its result arrives in
					// onServicesDiscovered.
					gatt.discoverServices();
				} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {// 断开连接
					stateChange(State.disconnect);
					ILog.y("disconnect...中断..."+status+","+newState);
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				Log.d(TAG, "onServicesDiscovered----------" + status);
				if (status == BluetoothGatt.GATT_SUCCESS) { // 寻找到指定服务
					BluetoothGattService gattService = gatt
							.getService(UUID
									.fromString("00001810-0000-1000-8000-00805f9b34fb"));
					if (gattService != null) {
						BluetoothGattCharacteristic characteristic = gattService
								.getCharacteristic(UUID
										.fromString("00002A35-0000-1000-8000-00805f9b34fb"));
						if (characteristic != null) {
							Log.d(TAG, gattService.getUuid() + "----------"
									+ characteristic.getUuid());
							boolean flag = gatt.setCharacteristicNotification(
									characteristic, true);
							Log.d(TAG, "setCharacteristicNotification----------"
									+ flag);
							BluetoothGattDescriptor descriptor = characteristic
									.getDescriptor(UUID
											.fromString("00002902-0000-1000-8000-00805f9b34fb"));
							// Writing this descriptor is what makes the device start sending
							// values. monitor is reported only when the service, characteristic
							// and descriptor are all present, so if any one is missing the last
							// reported state stays connect.
							if (descriptor != null) {
								descriptor
										.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
								gatt.writeDescriptor(descriptor);
								stateChange(State.monitor);
							}
						}
					}
				}
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic) {
				stateChange(State.notify);
				final byte[] data = characteristic.getValue();
				Log.d(TAG, "onCharacteristicChanged----------"
						+ byte2hex(data));
				handlerUI.post(new Runnable() {
					public void run() {
						// Each byte is masked with 0xff so it reads as 0 to 255; for example, byte
						// -116 becomes 140. The value needs at least 15 bytes: min comes from
						// index 3, max from index 1 and pulse from index 14.
						callback.onDataNotify(data[3]&0xff, data[1]&0xff, data[14]&0xff);
					}
				});
				super.onCharacteristicChanged(gatt, characteristic);
			}
		});
	}

	/**
	 * Formats each byte as two lowercase hex digits preceded by a space, so {0x0A, 0xFF} gives "
	 * 0a ff". In this class it is only used for logging.
	 */
	private static String byte2hex(byte[] buffer) {
		String h = "";

		for (int i = 0; i < buffer.length; i++) {
			String temp = Integer.toHexString(buffer[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			h = h + " " + temp;
		}

		return h;

	}

	private void stateChange(final State state) {

		handlerUI.post(new Runnable() {
			public void run() {
				callback.onStateChange(state);
			}
		});
	}

	/**
	 * Both steps are guarded by null checks, so this can be called whether or not a scan or a
	 * connection was ever started.
	 */
	public void disconnect() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(scanCallback);
		}
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
	}
}
