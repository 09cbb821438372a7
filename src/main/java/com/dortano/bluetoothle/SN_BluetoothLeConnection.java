/*
 * Holds the single Bluetooth LE link to one device. It binds SN_BluetoothLeService, registers a
 * broadcast receiver, and connects through the BleInterface held in ble, which is not assigned in
 * this class. The context and device address are static, so the first call must be
 * getBlueToothBleConnection(Context); otherwise the constructor binds the service with a null
 * context. startCom starts a connect thread and a data thread, which receive this object along
 * with the receiver and service connection and share the package-visible fields. sendBytes writes
 * through the characteristic given to setWriteCharacteristic, and disconnect undoes the
 * communication steps.
 */
package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dortano.command.SnProtocolCommand;
import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

@SuppressLint("NewApi")
public class SN_BluetoothLeConnection {
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    /**
     * Every call to getBlueToothBleConnection(Context) replaces this context, even after the
     * instance exists.
     */
    static Context appContext = null;
    static String deviceAddress = null;
    private static BleCharacteristic notifyCharacteristic = null;
    /**
     * 写数据的特征数据
     */
    private static BleCharacteristic writeCharacteristic = null;
    private static SN_BluetoothLeConnection instance = null;
    SN_BluetoothLeService bleService;
    BleInterface ble;
    private Thread connectThread = null;
    private Thread dataThread = null;
    /**
     * Volatile so that changes made from other threads, such as the flag cleared in disconnect,
     * are seen by the worker threads.
     */
    volatile boolean running = false;
    boolean initialized = false;
    private final BroadcastReceiver receiver = new BleReceiver(this);
    private final ServiceConnection serviceConnection = new BleServiceConnection(this);
    private Context receiverContext = null;

    /**
     * Binding happens only once, when the singleton is first built, and uses whatever appContext
     * holds at that moment.
     */
    private SN_BluetoothLeConnection() {
        bindBleService();
    }

    public static SN_BluetoothLeConnection getBlueToothBleConnection(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new SN_BluetoothLeConnection();
        }
        return instance;
    }

    public static SN_BluetoothLeConnection getBlueToothBleConnection() {
        if (instance == null) {
            instance = new SN_BluetoothLeConnection();
        }
        return instance;
    }

    public BleInterface getIBle() {
        return ble;
    }

    /**
     * 绑定SN_BluetoothLeService
     *
     * @return: boolean
     *          -true:绑定成功
     *          -false:绑定不成功
     */
    private boolean bindBleService() {
        Intent gattServiceIntent = new Intent(appContext, SN_BluetoothLeService.class);
        boolean success = true;
        // bindService returns false when the service cannot be bound; that failure is only logged,
        // and the constructor ignores the result.
        if (!appContext.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            LogUtil.log("SN_BluetoothLeConnection", "connect errer");
            success = false;
        }
        return success;
    }

    /**
     * 注册ble服务的广播接收器
     */
    public void initBleService() {
        // The context used to register is saved so that disconnect unregisters from that same
        // context.
        receiverContext = appContext;
        receiverContext.registerReceiver(receiver, SN_BluetoothLeService.getIntentFilter());
    }

    /**
     * 连接蓝牙设备
     *
     * @return: boolean
     * -始终返回true
     */
    public boolean connect(String deviceAddress) {
        // The address is stored statically, so sendBytes and disconnect later act on the most
        // recently connected device.
        SN_BluetoothLeConnection.deviceAddress = deviceAddress;
        boolean success = true;
        initBleService();
        ble.connect(SN_BluetoothLeConnection.deviceAddress);
        return success;
    }

    /**
     * 下发指令进行写操作
     *
     * @param bytes byte[]
     *              -指令字节数组
     * @return -true:写入成功
     * -false:写入失败
     */
    final boolean sendBytes(byte[] bytes) {
        // Any exception from the write, including an unset write characteristic or ble, is printed
        // and turns the result into false.
        boolean success = true;
        try {
            writeCharacteristic.setValue(bytes);
            ble.write(deviceAddress, writeCharacteristic, "");
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 标记蓝牙是否进入运行状态
     *
     * @return true:当前已运行 false:未运行
     */
    public boolean isComRunning() {
        // Running needs all of these together: both worker threads created, the running flag set,
        // and the protocol command layer active.
        if (connectThread != null && dataThread != null) {
            if (running) {
                return SnProtocolCommand.isRunning();
            }
        }
        return false;
    }

    public void startCom() {
        if (!isComRunning()) {
            connectThread = new ConnectThread(this);
            connectThread.start();
            dataThread = new DataThread(this);
            dataThread.start();
            // The start is announced through MessageDispatcher with code 4105, and nothing is
            // dispatched when communication is already running.
            MessageDispatcher.dispatch(4105);
        }
    }

    public void disconnect() {
        try {
            // Tear-down goes from the top down: stop the protocol, clear the running flag,
            // interrupt both threads, unregister the receiver, then drop the link. An exception at
            // any step is logged and skips the remaining steps.
            if (SnProtocolCommand.isRunning()) {
                SnProtocolCommand.stop();
            }
            if (running) {
                running = false;
            }
            if (connectThread != null) {
                connectThread.interrupt();
                connectThread = null;
            }
            if (dataThread != null) {
                dataThread.interrupt();
                dataThread = null;
            }
            if (ble != null) {
                (receiverContext != null ? receiverContext : appContext).unregisterReceiver(receiver);
                ble.disconnect(deviceAddress);
            }
            initialized = false;
        } catch (Exception e) {
            LogUtil.log("SN_BluetoothLeConnection", "disconnect:" + e);
        }
    }

    /**
     * Clears only the initialized flag, and only when a context has been set; the service binding
     * and receiver are left as they are.
     */
    public void close() {
        if (appContext != null) {
            initialized = false;
        }
    }

    /**
     * @return 获取设备的蓝牙地址
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setWriteCharacteristic(BleCharacteristic writeCharacteristic) {
        SN_BluetoothLeConnection.writeCharacteristic = writeCharacteristic;
    }
}
