/*
 * Runs Bluetooth discovery, connection, reconnection and device-message handling for blood-sugar
 * readings as one process-wide Handler. Most public methods store a one-shot or standing callback,
 * then post a numeric code through MessageDispatcher or issue an SnCommand or RecordRequest.
 * handleMessage runs each code on this handler's thread: it updates the static connection state,
 * broadcasts it and calls the stored callbacks. Three MessageTimer threads, started in
 * setupAdapter, post tick codes that drive the search timeout, periodic reconnects, the connect
 * timeout and upload scheduling. Nearly all state is static and shared through the single instance
 * that getBlueToothInstance creates.
 */
package com.dortano.handler;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dortano.Impl.SC_BatteryCallBack;
import com.dortano.Impl.SC_BlueToothCallBack;
import com.dortano.Impl.SC_BlueToothSearchCallBack;
import com.dortano.Impl.SC_CmdCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.Impl.SC_DataCallBack;
import com.dortano.Impl.SC_ModifyCodeSetCmdCallBack;
import com.dortano.Impl.SC_TimeSetCmdCallBack;
import com.dortano.Impl.TrueMetrixTimeCMDCallBack;
import com.dortano.auth.SugarDbHelper;
import com.dortano.bluetoothle.SN_BluetoothLeConnection;
import com.dortano.bluetoothle.SN_BluetoothLeService;
import com.dortano.bluetoothle.BleScanner;
import com.dortano.connection.ClassicConnection;
import com.dortano.connection.ClassicScanner;
import com.dortano.domain.BloodSugarData;
import com.dortano.domain.BlueToothInfo;
import com.dortano.command.SnCommand;
import com.dortano.command.RecordRequest;
import com.dortano.exception.MissingAuthKeyException;
import com.dortano.sdk.DeviceState;
import com.dortano.sdk.SdkConfig;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.protocols.ProtocolHandler;
import com.dortano.utils.LogUtil;
import com.dortano.utils.MessageTimer;
import com.dortano.utils.ToastUtil;
import com.dortano.utils.ByteConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/** 蓝牙SDK主控制流程类，蓝牙硬件发现与连接的总体控制，通过定时器实现适度轮询。 */

public class SN_MainHandler extends Handler {

	/**
	 * Action strings for the three broadcasts sent by updateConnectionState, broadcastMcState and
	 * broadcastErrorState; each broadcast carries one int extra under the matching EXTRA_ key.
	 */
	public static final String ACTION_SN_CONNECTION_STATE_CHANGED = "SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED";
	public static final String ACTION_SN_MC_STATE = "SN_mainhandler.ACTION_SN_MC_STATE";
	public static final String ACTION_SN_ERROR_STATE = "SN_mainhandler.ACTION_SN_ERROR_STATE";
	/**
	 * Set by readHistoryDatas and kept public and static so other code can deliver history
	 * results; no case in handleMessage calls it.
	 */
	public static SC_DataCallBack<ArrayList<BloodSugarData>> historyCallBack;
	public static final String EXTRA_CONNECT_STATUS = "EXTRA_CONNECT_STATUS";
	public static final String EXTRA_MC_STATUS = "EXTRA_MC_STATUS";
	public static final String EXTRA_ERROR_STATUS = "EXTRA_ERROR_STATUS";

	/**
	 * Context from the first getBlueToothInstance call; every broadcast, toast and receiver
	 * registration goes through it, so it must be set before any message is handled.
	 */
	private static Context mAppContext = null;
	private static BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Transport choice for the current device, made per protocol in connectBlueTooth; each
	 * transport branch needs both this and bleSupported to be true, otherwise it takes the classic
	 * path.
	 */
	private static boolean bleState = false;
	/**
	 * True only when chooseAdapter ran on API 18 or above and the package manager reports
	 * FEATURE_BLUETOOTH_LE.
	 */
	private static boolean bleSupported = false;
	/**
	 * Address of the last device that reached the connected state in case 4105. While it is
	 * non-null, connect errors and unrequested disconnects schedule a reconnect; user disconnects
	 * and new searches clear it.
	 */
	private static String connectedDeviceAddress = null;
	/**
	 * Armed by startSearch; the connect-timer tick ends the scan once the count passes
	 * searchTimeout, then clears this flag.
	 */
	private static boolean autoConnectPending = false;
	/**
	 * Toggled by message 8196; while true, the comm-timer tick logs and wraps its count at 1000.
	 */
	private static boolean autoSendActive = false;
	/**
	 * Asks the connect-timer tick for a reconnect attempt. It is set after a failed or lost link
	 * to a known address, and cleared when a connect is posted or a new search or connect starts.
	 */
	private static boolean reconnectPending = false;
	/**
	 * Armed only on the BLE connect path. If the state is still connecting after more than 15
	 * connect-timer ticks, the tick posts 4101 as a connect error; message 4108 or a successful
	 * connection disarms it.
	 */
	private static boolean connectingTimeoutPending = false;

	/**
	 * Compared with connect-timer tick counts; with 3, the scan stops on the first tick whose
	 * count is 4 or more.
	 */
	private static int searchTimeout = 3;// 搜索等待的时长，默认3秒；

	private static MessageTimer commTimer = null;// 定时生成与设备通讯的间隔时机。
	private static MessageTimer connectTimer = null;// 定时器,连接前搜索未完成的时间与连接失败后，再连接之前的间隔时间。
	/**
	 * Drives upload scheduling in case 32770.
	 */
	private static MessageTimer uploadTimer = null;
	/**
	 * Set when case 8209 starts an UploadTask and not cleared in this class, so the upload tick
	 * starts no further upload until other code sets it back to false.
	 */
	public static boolean isUploadBusy = false;

	private static Thread commThread = null;
	private static Thread connectThread = null;
	private static Thread uploadThread = null;

	private static ClassicScanner classicScanner = null;
	private static ClassicConnection classicConnection = null;
	private static BleScanner bleScanner = null;
	private static SN_BluetoothLeConnection bleConnection = null;

	/**
	 * Device identifier from TelephonyManager, or a fresh random UUID string when that returns
	 * null.
	 */
	public static String IMEI = "";

	private static SN_MainHandler instance = null;

	private static SC_CurrentDataCallBack<BloodSugarData> registeredCurrentDataCallBack = null;// 用户注册的对象引用，供事件处理时回调
	/**
	 * Changed through updateConnectionState, or directly in releaseConnections and case 4104; all
	 * the is* queries read it.
	 */
	private static ConnectionState state = ConnectionState.STATE_NON;
	private SC_BlueToothSearchCallBack<BlueToothInfo> searchCallBack;

	private SC_CmdCallBack cmdCallBack;
	private SC_TimeSetCmdCallBack timeSetCallBack;
	private TrueMetrixTimeCMDCallBack trueMetrixTimeCallBack;
	private SC_ModifyCodeSetCmdCallBack modifyCodeCallBack;
	private SC_BatteryCallBack batteryCallBack;

	/**
	 * One-shot callback from readCurrentTestData; it takes precedence over the registered callback
	 * for the next current result, then is cleared.
	 */
	private SC_CurrentDataCallBack<BloodSugarData> pendingCurrentDataCallBack;
	/**
	 * Receives connect feedback codes until code 16 clears it; its presence also gates the
	 * STATE_CONNECTING broadcast in case 4107.
	 */
	private SC_BlueToothCallBack connectCallBack;

	/**
	 * Private, so instances come only from getBlueToothInstance; setup throws
	 * MissingAuthKeyException when the SN_BluetoothLeService component cannot be found.
	 */
	private SN_MainHandler(Context mContext) {
		this.initialize(mContext);
	}

	/**
	 * Lazy singleton: only the first call's context is used, later contexts are ignored, and if
	 * construction throws, instance stays null so the next call tries again.
	 */
	public static SN_MainHandler getBlueToothInstance(Context mContext) {
		if (instance == null) {
			instance = new SN_MainHandler(mContext);
		}
		return instance;
	}

	/**
	 * Broadcasts the state's int value, then stores it; the broadcast goes out even when the state
	 * has not changed.
	 */
	private void updateConnectionState(ConnectionState s) {
		Intent intent = new Intent(ACTION_SN_CONNECTION_STATE_CHANGED);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_CONNECT_STATUS, s.value);
		intent.putExtras(bundle);
		mAppContext.sendBroadcast(intent);
		state = s;
	}

	/**
	 * Called from case 8205, which sends 255 when the message carries no msgarg.
	 */
	private void broadcastErrorState(int value) {
		Intent intent = new Intent(ACTION_SN_ERROR_STATE);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_ERROR_STATUS, value);
		intent.putExtras(bundle);
		mAppContext.sendBroadcast(intent);
	}

	private void broadcastMcState(int value) {
		Intent intent = new Intent(ACTION_SN_MC_STATE);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_MC_STATUS, value);
		intent.putExtras(bundle);
		mAppContext.sendBroadcast(intent);
	}

	/**
	 * Always starts with protocol WL_1 and BLE probing enabled; connectBlueTooth can switch the
	 * protocol later.
	 */
	private void initialize(Context context) {
		setupBluetooth(context, ProtocolVersion.WL_1, true);
	}

	/**
	 * Does nothing for WL_WEIXIN. Otherwise mAppContext is stored first, because the telephony
	 * lookup, chooseAdapter and setupAdapter all read it.
	 */
	private void setupBluetooth(Context context, ProtocolVersion ver,
			boolean bleState) {
		if (ProtocolVersion.WL_WEIXIN == ver) {
		} else {
			mAppContext = context;
			registeredCurrentDataCallBack = null;

			SdkConfig.protocolVersion = ver;
			TelephonyManager m = (TelephonyManager) mAppContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = m.getDeviceId();
			if (IMEI == null) {
				IMEI = UUID.randomUUID().toString();
			}
			// 初始化授权数据库
			SugarDbHelper.initDb(context);
			ComponentName cn = new ComponentName(context,
					SN_BluetoothLeService.class);
			// The keys are the AccessKey and SecretKey meta-data entries on the
			// SN_BluetoothLeService component; if that component is not found,
			// MissingAuthKeyException propagates and no instance is created.
			try {
				ServiceInfo appInfo = context.getPackageManager()
						.getServiceInfo(cn, PackageManager.GET_META_DATA);
				SdkConfig.authKey = "" + appInfo.metaData.get("AccessKey");
				SdkConfig.authSecret = "" + appInfo.metaData.get("SecretKey");
				if (SdkConfig.authKey == null || SdkConfig.authSecret == null) {
					throw new MissingAuthKeyException();
				}
			} catch (PackageManager.NameNotFoundException e1) {
				throw new MissingAuthKeyException();
			}
			// close unregisters this connectivity receiver.
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			connectivityReceiver = new ConnectivityReceiver(this);
			mAppContext.registerReceiver(connectivityReceiver, filter);
			// chooseAdapter also runs setupAdapter, so after this call the three timers are
			// running and this handler is registered with MessageDispatcher.
			bluetoothAdapter = chooseAdapter(bleState);
		}
	}

	private ConnectivityReceiver connectivityReceiver;

	public static Context getmContext() {
		return mAppContext;
	}

	/**
	 * Also false when no adapter exists, since getDefaultAdapter returns null on hardware without
	 * Bluetooth.
	 */
	public boolean isBlueToothEnable() {
		if (bluetoothAdapter == null || bluetoothAdapter.isEnabled() == false) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Uses the default timeout of 3 connect-timer ticks; the callback receives each device
	 * reported through case 4099.
	 */
	public void searchBlueToothDevice(
			SC_BlueToothSearchCallBack<BlueToothInfo> searchDeviceCallBack) {
		this.searchCallBack = searchDeviceCallBack;
		SN_MainHandler.searchTimeout = 3;
		this.startSearch();
	}

	/**
	 * The timeout counts connect-timer ticks and stays in effect for later searches until another
	 * search call replaces it.
	 */
	public void searchBlueToothDevice(
			SC_BlueToothSearchCallBack<BlueToothInfo> searchDeviceCallBack,
			int timeout) {
		this.searchCallBack = searchDeviceCallBack;
		SN_MainHandler.searchTimeout = timeout;
		this.startSearch();
	}

	/**
	 * Unlike cancelSearch, this stops scanning on the caller's thread, without posting a message
	 * or showing a toast.
	 */
	public void stopSearch() {
		stopScan();
	}

	public void searchAndConnectDeviceWithMacAddress(String MacAddress) {
	}

	/**
	 * Clears only the standing callback; a pending one-shot from readCurrentTestData still fires.
	 */
	public void unRegisterReceiveBloodSugarData() {
		registeredCurrentDataCallBack = null;
	}

	/**
	 * Stores the feedback callback, cancels any pending reconnect, switches the protocol, picks
	 * the transport and posts 4107, so the connect itself runs in handleMessage.
	 */
	public void connectBlueTooth(BluetoothDevice device,
			SC_BlueToothCallBack connectCallBack, ProtocolVersion ver) {
		if (ProtocolVersion.WL_WEIXIN == ver) {

		} else {
			this.connectCallBack = connectCallBack;
			reconnectPending = false;
			SdkConfig.protocolVersion = ver;
			ProtocolHandler.setProtocolVersion(SdkConfig.protocolVersion);

			// WL_1 uses BLE only when the phone supports it, while both AIR versions force BLE. If
			// DeviceState then reports a BLE device on a phone without BLE, case 4107 broadcasts
			// STATE_UNSUPPORT.
			if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN) {
				bleState = false;
			} else if (SdkConfig.protocolVersion == ProtocolVersion.WL_1) {
				bleState = SN_MainHandler.bleSupported;
			} else if (SdkConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR) {
				bleState = true;
			} else if (SdkConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
				bleState = true;
			}
			DeviceState.setDevice(device, -10, bleState);
			MessageDispatcher.sendMessage(4107);
		}
	}

	/** 读取设备当前的测试结果 */
	public void readCurrentTestData(
			SC_CurrentDataCallBack<BloodSugarData> callBack) {
		// Stored before the command is sent, so the reply in case 8198 goes to this one-shot
		// callback rather than the registered one.
		this.pendingCurrentDataCallBack = callBack;
		SnCommand.sendReadCurrentResult();
	}

	/**
	 * 注册实时的测试结果回调
	 * */

	public void registerReceiveBloodSugarData(
			SC_CurrentDataCallBack<BloodSugarData> callBack) {
		// Standing callback: it gets every current result not claimed by a one-shot read, sync
		// records from case 8206, and status changes from cases 8204, 8207 and 8208.
		registeredCurrentDataCallBack = callBack;
	}



	/**
	 * Only one history callback exists at a time; a second call replaces the first even before any
	 * reply arrives.
	 */
	public void readHistoryDatas(SC_DataCallBack<ArrayList<BloodSugarData>> callBack) {
		SN_MainHandler.historyCallBack = callBack;
		SnCommand.sendReadHistoryResult();
	}

	/**删除无线SN测量历史*/
	public void clearHistory(SC_CmdCallBack cmdCallBack) {
		// Not cleared after use; case 8202 passes each later clear-history reply to the same
		// callback.
		this.cmdCallBack = cmdCallBack;
		SnCommand.sendClearHistoryDatas();
	}
	/**
	 * Registers this handler with MessageDispatcher and starts all three timer threads before
	 * creating connections. Session state 1 or 2 builds both the BLE and classic connections, 0
	 * builds only the one that matches bleSupported, and any other value builds none. Existing
	 * connections are reused. Any exception is logged and swallowed, leaving whatever was already
	 * set up.
	 */
	private void setupAdapter(BluetoothAdapter adapter) {
		try {
			bluetoothAdapter = adapter;
			MessageDispatcher.setHandler(this);
			startConnectTimer();
			startCommThread();
			startUploadTimer();
			if (SdkConfig.getSessionState() != 1 && SdkConfig.getSessionState() != 2) {
				if (SdkConfig.getSessionState() == 0) {
					if (bleSupported) {
						if (bleConnection == null) {
							bleConnection = SN_BluetoothLeConnection
									.getBlueToothBleConnection(mAppContext);
						} else {
							LogUtil.log("SN_MainHandler", "BLEConnection has exsit!");
						}
					} else {
						if (classicConnection == null) {
							classicConnection = new ClassicConnection(mAppContext,
									bluetoothAdapter);
						}
					}
				}
			} else {
				if (bleConnection == null) {
					bleConnection = SN_BluetoothLeConnection
							.getBlueToothBleConnection(mAppContext);
				} else {
					LogUtil.log("SN_MainHandler", "BLEConnection has exsit!");
				}
				if (classicConnection == null) {
					classicConnection = new ClassicConnection(mAppContext,
							bluetoothAdapter);
				}
			}
		} catch (Exception e) {
			LogUtil.log("SN_MainHandler", "open.Excption: " + e);
		}
	}

	/**
	 * The parameter shadows the static bleState field and only decides whether BLE is probed. On
	 * API 18 and above the adapter comes from BluetoothManager; below that, getDefaultAdapter is
	 * used and BLE is marked unsupported.
	 */
	@SuppressLint("NewApi")
	private BluetoothAdapter chooseAdapter(boolean bleState) {
		if (!bleState) {
			bleSupported = false;
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} else if (android.os.Build.VERSION.SDK_INT >= 18) {
			if (mAppContext.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				bleSupported = true;
			} else {
				bleSupported = false;
			}
			BluetoothManager btm = (BluetoothManager) mAppContext
					.getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = btm.getAdapter();
		} else {
			bleSupported = false;
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		setupAdapter(bluetoothAdapter);
		return bluetoothAdapter;
	}

	/**
	 * Stops a running scan, tears down the timers and connections, then unregisters the
	 * connectivity receiver; any exception is printed and ignored.
	 */
	public void close() {
		try {
			if (isSearching()) {
				stopScan();
			}
			releaseConnections();
			mAppContext.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
			System.out.println("Handler close :" + e);
		}
	}

	public boolean isConnected() {
		return state == ConnectionState.STATE_CONNECTED;
	}

	public boolean isSearching() {
		return state == ConnectionState.STATE_SEARCHING;
	}

	/**
	 * Pairing counts as connecting, so the connect timeout and the error feedback in case 4101
	 * also apply while pairing.
	 */
	public boolean isConnecting() {
		return state == ConnectionState.STATE_CONNECTING
				|| state == ConnectionState.STATE_PAIRING;
	}

	public boolean isDisconnecting() {
		return state == ConnectionState.STATE_DISCONNECTING;
	}

	public boolean isIdleState() {
		return state == ConnectionState.STATE_NON;
	}

	public boolean isUnSupport() {
		return state == ConnectionState.STATE_UNSUPPORT;
	}

	public static boolean isBleState() {
		return bleState;
	}

	public static void setBleState(boolean value) {
		bleState = value;
	}

	private void startSearch() {
		reconnectPending = false;
		// The connect timer stops the scan once it ticks past searchTimeout.
		autoConnectPending = true;
		// Resetting the count makes the timeout run from this call; with searchTimeout 3, the scan
		// ends on the first tick whose count is 4 or more.
		connectTimer.setCount(0);
		MessageDispatcher.sendMessage(4096);
	}

	public void cancelSearch() {
		// Posted so that the stop and its toast run on the handler thread.
		MessageDispatcher.sendMessage(4098);
	}

	public void disconnectDevice() {
		// Case 4103 clears connectedDeviceAddress, so the disconnect event that follows closes the
		// link instead of reconnecting.
		MessageDispatcher.sendMessage(4103);
	}

	public void setMCTime(Date date, SC_TimeSetCmdCallBack callBack) {
		// Skipped for TRUE_METRIX_AIR; for that protocol, case 8200 reports to the callback from
		// requestSetDate instead. This callback is one-shot and cleared in case 8200.
		if (!SdkConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)) {
			this.timeSetCallBack = callBack;
			SnCommand.sendSettingTime(date);
		}
	}

	/**
	 * Stores the callback without sending a command, so it fires on the next time reply handled in
	 * case 8200.
	 */
	public void setMCTime(SC_TimeSetCmdCallBack callBack) {
		if (!SdkConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR)) {
			this.timeSetCallBack = callBack;
		}
	}

	public void modifyCode(byte codeValue, SC_ModifyCodeSetCmdCallBack callBack) {
		// Does nothing for either AIR protocol version; the callback is one-shot and cleared in
		// case 8203.
		if (!(SdkConfig.protocolVersion.equals(ProtocolVersion.TRUE_METRIX_AIR) || SdkConfig.protocolVersion
				.equals(ProtocolVersion.WL_WEIXIN_AIR))) {
			modifyCodeCallBack = callBack;
			SnCommand.sendModifyCorrectionCode(codeValue);
		}
	}

	public void shutDownMC() {
		// Posts 8204 locally before sending the command. If MessageDispatcher adds no msgarg
		// extra, getInt in case 8204 returns 0, which gives the 255 broadcast and status 5.
		MessageDispatcher.sendMessage(8204);
		SnCommand.sendShutdownMachine();
	}

	/**
	 * Any code other than 16 leaves the callback in place, so after error code 17 from case 4101
	 * it still receives later feedback.
	 */
	private void notifyConnectFeedback(int connectFeedBack) {
		if (this.connectCallBack != null) {
			this.connectCallBack.onConnectFeedBack(connectFeedBack);
		}
		// 16：连接成功后不再回调
		if (connectFeedBack == 16) {
			this.connectCallBack = null;
		}
	}
	public void requestFirstRecord() {
		RecordRequest.requestFirstRecord();
	}
	public void requestLastRecord() {
		RecordRequest.requestLastRecord();
	}
	public void requestAllRecord() {
		RecordRequest.requestAllRecords();
	}
	/**
	 * The reply arrives in case 8200 as an int result, not as a byte-encoded date.
	 */
	public void requestSetDate(TrueMetrixTimeCMDCallBack callBack) {
		RecordRequest.syncTime();
		this.trueMetrixTimeCallBack = callBack;

	}
	/**
	 * Replaced on each call; case 8210 passes each battery message to it.
	 */
	public void requestBattery(SC_BatteryCallBack callBack) {
		this.batteryCallBack = callBack;
		RecordRequest.requestBatteryInfo();
	}


	/**
	 * Timers are stopped first, so no tick runs against a closing connection. When connected, the
	 * active transport is disconnected and closed, then any remaining BLE or classic connection is
	 * closed. The state is reset to STATE_NON without a broadcast.
	 */
	private void releaseConnections() {
		stopCommThread();
		stopConnectTimer();
		stopUploadTimer();
		if (this.isConnected()) {
			if (bleState && bleSupported) {
				if (bleConnection != null) {
					bleConnection.disconnect();
					bleConnection.close();
					bleConnection = null;
				}
			} else {

				if (classicConnection != null) {
					classicConnection.disconnect();
					classicConnection.close();
					classicConnection = null;
				}
			}
		}
		if (bleConnection != null) {
			bleConnection.close();
			bleConnection = null;
		}
		if (classicConnection != null) {
			classicConnection.close();
			classicConnection = null;
		}
		state = ConnectionState.STATE_NON;
	}

	private void startScan() {
		// stopScan runs first, so listeners see STATE_NON and then STATE_SEARCHING. BLE scanning
		// is used only when both bleState and bleSupported are true; otherwise a classic scanner
		// plus adapter discovery is used.
		stopScan();
		updateConnectionState(ConnectionState.STATE_SEARCHING);
		if (bleState && bleSupported) {
			if (bleScanner == null) {
				bleScanner = new BleScanner(this, bluetoothAdapter);
			}
			bleScanner.setScanEnabled(true);

		} else {
			if (classicScanner == null) {
				classicScanner = new ClassicScanner(mAppContext);
			}
			classicScanner.start();
			bluetoothAdapter.startDiscovery();
		}
	}

	/**
	 * A classic scanner is stopped whenever one exists, a BLE scanner only when both BLE flags are
	 * set. Every call ends with a STATE_NON broadcast, even when nothing was scanning.
	 */
	private void stopScan() {
		if (classicScanner != null) {
			if (this.bluetoothAdapter.isDiscovering()) {
				this.bluetoothAdapter.cancelDiscovery();
			}
			classicScanner.stop();
			classicScanner = null;
		}
		if (bleState && bleSupported) {
			if (bleScanner != null) {
				bleScanner.setScanEnabled(false);
				bleScanner = null;
			}
		}
		updateConnectionState(ConnectionState.STATE_NON);
	}

	private void startCommThread() {
		// Created with 32768, the code handleMessage treats as the comm tick; the connect and
		// upload timers follow the same pattern with 32769 and 32770.
		commTimer = new MessageTimer(32768);
		commThread = new Thread(commTimer);
		commThread.start();
	}

	/**
	 * Both references are set to null, so the tick cases, which check for null, do nothing
	 * afterwards.
	 */
	private void stopCommThread() {
		if (commThread != null) {
			if (commTimer != null) {
				commTimer.stop();
			}
			commThread.interrupt();
			commThread = null;
			commTimer = null;
		}
	}

	private void startConnectTimer() {
		connectTimer = new MessageTimer(32769);
		connectThread = new Thread(connectTimer);
		connectThread.start();
	}

	private void stopConnectTimer() {
		if (connectThread != null) {
			if (connectTimer != null) {
				connectTimer.stop();
			}
			connectThread.interrupt();
			connectThread = null;
			connectTimer = null;
		}
	}

	private void startUploadTimer() {
		uploadTimer = new MessageTimer(32770);
		uploadThread = new Thread(uploadTimer);
		uploadThread.start();
	}

	private void stopUploadTimer() {
		if (uploadThread != null) {
			if (uploadTimer != null) {
				uploadTimer.stop();
			}
			uploadThread.interrupt();
			uploadThread = null;
			uploadTimer = null;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
		// Codes 4096 to 4108 drive search and connection, 8192 to 8210 report device
		// communication, and 32768 to 32770 are timer ticks.
		int what = msg.what;
		switch (what) {
		case 4096:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_SEARCH");
			try {
				// A new search forgets the last connected address, so no reconnect follows it.
				connectedDeviceAddress = null;
				reconnectPending = false;
				startScan();
            } catch (Exception e) {
                System.out.println("Hud_MainMsg MSG_CONNECTION_START_SEARCH:"
                        + e);
			}
			break;

		case 4097:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_STARTED");
			ToastUtil.cancel();
			ToastUtil.show(mAppContext, "开始搜索设备");
			break;

		case 4098:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CANCEL_SEARCH");
			stopScan();
			ToastUtil.cancel();
			ToastUtil.show(mAppContext, "取消搜索");
			break;

		case 4099:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SHOW_NEW_DEVICE");
			// Each found device arrives as a serializable BlueToothInfo under msgarg and is passed
			// to the search callback as soon as it is reported.
			Bundle b = msg.getData();
			if (b != null) {
				BlueToothInfo info = (BlueToothInfo) (b.getSerializable("msgarg"));
				if (info != null && searchCallBack != null) {
					searchCallBack.onBlueToothSeaching(info);
				}
			}
			break;

		case 4100:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_FINISH");
			if (this.isSearching()) {
				this.stopScan();
				if (DeviceState.getDevice() != null) {
				}
			}
			break;

		case 4101:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECT_ERROR");
			// Feedback 17 is sent only if a connect was in progress. With a known address, a
			// reconnect is left to the connect timer; without one, a toast is shown.
			if (this.isConnecting()) {
				notifyConnectFeedback(17);
			}
			if (bleState && bleSupported) {
				this.bleConnection.disconnect();
			} else {
				this.classicConnection.disconnect();
			}
			updateConnectionState(ConnectionState.STATE_NON);
			if (connectedDeviceAddress != null) {
				reconnectPending = true;
				connectTimer.setCount(0);
			} else {
				ToastUtil.cancel();
				ToastUtil.show(mAppContext, "连接异常，重新搜索！");
			}
			break;

		case 4102:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECTED");
			// Starts the classic connection's threads; no BLE call is made here.
			this.classicConnection.startThreads();
			break;

		case 4103:
			LogUtil.log("SN_MainHandler",
					"MSG_CONNECTION_DISCONNECT_DEVICE");
			// Because the address and the reconnect flag are cleared below, the later 4104 sees
			// STATE_DISCONNECTING with no address and closes the transport.
			updateConnectionState(ConnectionState.STATE_DISCONNECTING);
			ToastUtil.cancel();
			ToastUtil.show(mAppContext, "断开连接......");
			if (bleState && bleSupported) {
				bleConnection.disconnect();
			} else {
				classicConnection.disconnect();
			}
			connectedDeviceAddress = null;
			reconnectPending = false;
            break;

		case 4104:
			LogUtil.log("SN_MainHandler",
					"MSG_CONNECTION_DEVICE_DISCONNECTED");
			// With a known address, the drop was not requested, so the state is forced to
			// DISCONNECTING, the transport is disconnected and a reconnect is scheduled. In either
			// case a DISCONNECTING state then closes the transport before the state returns to
			// STATE_NON.
			if (state != ConnectionState.STATE_NON) {
				ToastUtil.cancel();
				ToastUtil.show(mAppContext, "SN已断开连接！");
			}
			if (connectedDeviceAddress != null) {
				LogUtil.log("SN_MainHandler",
						"MSG_CONNECTION_DEVICE_DISCONNECTED connected_device_address != null");
				state = ConnectionState.STATE_DISCONNECTING;
				if (bleState && bleSupported) {
					bleConnection.disconnect();
				} else {
					classicConnection.disconnect();
				}
				reconnectPending = true;
				connectTimer.setCount(0);
			}
			if (this.isDisconnecting()) {
				if (bleState && bleSupported) {
					bleConnection.close();
				} else {
					classicConnection.close();
				}
			}
			updateConnectionState(ConnectionState.STATE_NON);
			break;

		case 4105:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_COM");
			// The address recorded here enables later reconnects, feedback 16 releases the connect
			// callback, and all three timer counts restart from 0.
			updateConnectionState(ConnectionState.STATE_CONNECTED);
			connectedDeviceAddress = DeviceState.getDevice().getAddress();
			ToastUtil.cancel();
			ToastUtil.show(mAppContext, "已连接 ： "
					+ DeviceState.getDevice().getName());
			connectingTimeoutPending = false;
			reconnectPending = false;
			notifyConnectFeedback(16);
			commTimer.setCount(0);
			connectTimer.setCount(0);
			uploadTimer.setCount(0);
			break;

		case 4107:
			LogUtil.log("SN_MainHandler",
					"MSG_CONNECTION_CONNECT_DEVICE");

            // Reached from connectBlueTooth or a reconnect tick. STATE_CONNECTING is broadcast
            // only when a connect callback exists. Only the BLE path arms the 15-tick connect
            // timeout.
            stopScan();
			if (DeviceState.getDevice() != null) {
				if (!DeviceState.isBle()) {
					if (classicConnection != null) {
						if (connectCallBack != null) {
							updateConnectionState(ConnectionState.STATE_CONNECTING);
						}
						if (classicConnection.connect(DeviceState.getDevice())) {
						}
					}
				} else if (bleSupported) {
					if (connectCallBack != null) {
						updateConnectionState(ConnectionState.STATE_CONNECTING);
					}
					connectingTimeoutPending = true;
					connectTimer.setCount(0);
					if (bleConnection
							.connect(DeviceState.getDevice().getAddress())) {
					}
				} else {
					updateConnectionState(ConnectionState.STATE_UNSUPPORT);
				}
			} else {
				ToastUtil.cancel();
				ToastUtil.show(mAppContext, "未找到目标SN MAC地址，请重试!");
			}
			break;

		case 4106:
			LogUtil.log("SN_MainHandler", "MSG_CONNECTION_PAIR_FAILED");
			// A pairing failure only disconnects the transport; the state is left as it is.
			if (bleState && bleSupported) {
				if (bleConnection != null) {
					bleConnection.disconnect();
				}
			} else {
				if (classicConnection != null) {
					classicConnection.disconnect();
				}
			}
			break;

		case 8192:
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_SEND_COMMAND:"
							+ msg.getData().getByteArray("msgbuf"));
			// Logging only: when SdkConfig.isEnabled(), the outgoing bytes are written as hex with
			// a fixed prefix, followed by a one-byte checksum over the whole buffer.
			if (SdkConfig.isEnabled()) {
				byte[] tempByte = null;
				tempByte = msg.getData().getByteArray("msgbuf");
				String cmdStr = ByteConverter.toHexString(tempByte);
				byte[] check = new byte[1];
				check[0] = ByteConverter
						.checksum(tempByte, 0, tempByte.length);
				LogUtil.log("SN_MainHandler",
						"SN:send 0x534E" + cmdStr
								+ ByteConverter.toHexString(check));
			}
			break;

		case 8193:
			// 收到设备报文
			if (SdkConfig.isEnabled()) {
				byte[] receBytes = null;
				receBytes = msg.getData().getByteArray("msgbuf");
				LogUtil.log(
						"SN_MainHandler",
						"SN:receive 0x534E"
								+ (ByteConverter.toHexString(receBytes)));
			}
			break;
		case 8194:
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_REQUEST_HUD_VERSION");
			break;

		case 8196:
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_AUTO_SEND_COMMAND");
			// Each 8196 toggles auto-send: the first turns it on and resets the comm count, the
			// next turns it off.
			if (autoSendActive) {
				autoSendActive = false;
			} else if (commTimer != null) {
				commTimer.setCount(0);
				autoSendActive = true;
			}
			break;

		case 8197:
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_ISCONNECT_COMMAND");
			if (msg.getData().getInt("msgarg") == 1) {
			}
			break;

		case 8200:
			// For TRUE_METRIX_AIR the reply is an int result, and that callback is kept for later
			// replies. Otherwise msgbuf holds year, month, day, hour, minute and second bytes.
			if (SdkConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
				int result = (Integer) (msg.getData().get("msgarg"));
				if(trueMetrixTimeCallBack!=null) {
					trueMetrixTimeCallBack.onTimeSetCmdFeedback(result);
				}
			} else {
				LogUtil.log("SN_MainHandler",
						"MSG_COMMUNICATION_TIMER_SET_COMMAND");
				byte[] timer = msg.getData().getByteArray("msgbuf");
				// java.util.Date counts years from 1900 and months from 0: a year byte n becomes
				// n+100, meaning calendar year 2000+n, and a month byte of 1 becomes 0, which is
				// January.
				int year = (timer[0] & 0xff ) + 100;
				int month = (timer[1] & 0xff) - 1;
				int day = timer[2] & 0xff;
				int hour = timer[3] & 0xff;
				int min = timer[4] & 0xff;
				int sec = timer[5] & 0xff;
				Date date_time = new Date(year, month, day, hour, min, sec);
				if (timer != null) {
					if (this.timeSetCallBack != null) {
						this.timeSetCallBack.onTimeSetCmdFeedback(date_time);
						this.timeSetCallBack = null;
					}
				}
			}
			break;

		case 8201:
			LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_READID_COMMAND");
			break;

		case 8199:
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_HISTROY_RESULT_REQUST_COMMAND");

			break;

		case 8198:
            LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_CURRENT_RESULT_REQUST_COMMAND");
			BloodSugarData bstemp = (BloodSugarData) (msg.getData()
					.getSerializable("msgarg"));
			LogUtil.log("SN_MainHandler",
					bstemp.getCreatTime().toLocaleString()
							+ ":" + bstemp.getBloodSugarValue() + "温度："
							+ bstemp.getTemperature());
			// A pending one-shot reader wins and is cleared; only when none is pending does the
			// registered callback get the result. Either way, status 3 follows the value.
			if (pendingCurrentDataCallBack != null) {
				pendingCurrentDataCallBack.onReceiveSucess(bstemp);
				pendingCurrentDataCallBack
						.onStatusChange(3);
				pendingCurrentDataCallBack = null;
			} else {
				if (registeredCurrentDataCallBack != null) {
					registeredCurrentDataCallBack.onReceiveSucess(bstemp);
					registeredCurrentDataCallBack
							.onStatusChange(3);
				}
			}
			break;

		case 8202: {
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_CLEAR_HISTORY_DATAS_COMMAND");
			// A missing msgarg gives code 0.
			int code = msg.getData().getInt("msgarg", 0);
			if (cmdCallBack != null) {
				cmdCallBack.onCmdFeedback(code);
			}
		}
			break;

		case 8203: {
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_MODIFY_CODE_COMMAND");
			byte code =msg.getData().getByte("msgarg", (byte) 0);
			if (this.modifyCodeCallBack != null) {
				this.modifyCodeCallBack.onModifyCodeCmdFeedback(code);
				this.modifyCodeCallBack = null;
			}
		}
			break;

		case 8204: {
			LogUtil.log("SN_MainHandler",
					"MSG_COMMUNICATION_SHUTDOWN_MC_COMMAND");
			int mcParam = msg.getData().getInt("msgarg", 0);
			// Only 0 and 1 are acted on: 0 broadcasts 255 and status 5, 1 broadcasts 254 and
			// status 4, and other values are ignored.
			if (mcParam == 0) {
				broadcastMcState(255);
				if (registeredCurrentDataCallBack != null) {
					registeredCurrentDataCallBack
							.onStatusChange(5);
				}
			} else if (mcParam == 1) {
				broadcastMcState(254);
				if (registeredCurrentDataCallBack != null) {
					registeredCurrentDataCallBack
							.onStatusChange(4);
				}
			}
		}
			break;
		case 8205:
			// 设备错误状态，错误码16时断开连接
			int errorCode =msg.getData().getInt("msgarg", 255);
			broadcastErrorState(errorCode);
            if(errorCode==16){
                MessageDispatcher.sendMessage(4103);
            }
            break;
		case 8207: {
			// 设备状态1
			broadcastMcState(1);
			if (registeredCurrentDataCallBack != null) {
				registeredCurrentDataCallBack
						.onStatusChange(1);
			}
		}
			break;

		case 8208: {
			// 设备状态2
			broadcastMcState(2);
			if (registeredCurrentDataCallBack != null) {
				registeredCurrentDataCallBack
						.onStatusChange(2);
			}

		}
			break;
		case 8210:
			LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_DEVICES_BATTERY");
			// Passes the level to the callback stored by requestBattery.
			int battery = msg.getData().getInt("msgarg");
			batteryCallBack.onBatteryCallBack(battery);
			break;
		case 8206:
			// 同步数据上报
			BloodSugarData bstemp1 = (BloodSugarData) (msg.getData()
					.getSerializable("msgarg"));
			// Each synced record is acknowledged to the device by its data number, but only while
			// a standing callback is registered.
			if (registeredCurrentDataCallBack != null) {
				registeredCurrentDataCallBack.onReceiveSyncData(bstemp1);
				SnCommand.sendSyncCommand(bstemp1.getDataNum());
			}
			break;
		case 8209:
			// 启动上传线程
			isUploadBusy = true;
			Thread uploadThread1 = new Thread(new UploadTask(this));
			uploadThread1.start();
			break;


		case 32768:
			// 通讯定时器
			if (commTimer != null) {
				int commTickCount = commTimer.getCount();
				// With auto-send on, the comm count wraps to 0 once it reaches 1000; otherwise the
				// tick only reads the count.
				if (autoSendActive) {
					LogUtil.log("SN_MainHandler",
							"MSG_TIMER_TICK_200MS.autoSend");
					if (commTickCount >= 1000) {
						commTimer.setCount(0);
					}
				}
			}
			break;

		case 32769:
			// 连接定时器，每秒一次
			if (connectTimer != null) {
				int connectTickCount = connectTimer.getCount();
				// Search timeout: with searchTimeout 3, a search from startSearch stops on the
				// first tick whose count is 4 or more, and the count restarts.
				if (this.isSearching() && autoConnectPending
						&& (connectTickCount > searchTimeout)) {
					LogUtil.log("SN_MainHandler",
							"MSG_TIMER_TICK_1S.AutoConnect");
					autoConnectPending = false;
					this.stopScan();
					connectTimer.setCount(0);
				}
				// Reconnect: fires on a tick whose count is a multiple of 5 and below 3600, posts
				// a connect and disarms itself; a failed attempt re-arms it through case 4101 or
				// 4104.
				if (reconnectPending && connectedDeviceAddress != null
						&& connectTickCount % 5 == 0
						&& connectTickCount < 3600) {
					LogUtil.log("SN_MainHandler",
							"MSG_TIMER_TICK_1S.Reconnect");
					MessageDispatcher.sendMessage(4107);
					reconnectPending = false;
					connectTimer.setCount(0);
				}
				// Connect timeout: more than 15 ticks in a connecting state posts 4101, which
				// reports the error and may schedule a reconnect.
				if (connectingTimeoutPending && this.isConnecting()
						&& connectTickCount > 15) {
					LogUtil.log("SN_MainHandler",
							"MSG_TIMER_TICK_1S.Connecting");
					MessageDispatcher.sendMessage(4101);
					connectingTimeoutPending = false;
					connectTimer.setCount(0);
				}
			}
			break;
		case 32770:
			// 上传定时器
			if (uploadTimer != null) {
				int uploadTickCount = uploadTimer.getCount();
				// Schedules an upload when stored tokens exist, no upload is running and the count
				// has reached 10 or more; the count then restarts.
				if (SugarDbHelper.getStoredTokens() != null
						&& isUploadBusy == false && uploadTickCount > 9) {
					uploadTimer.setCount(0);
					MessageDispatcher
							.sendMessage(8209);
				}
			}
			break;
		case 4108:
			// 结束连接超时计时
			connectingTimeoutPending = false;
			if (connectTimer != null) {
				connectTimer.setCount(0);
			}
			break;

		default:
			break;
		}
	}

}
