/*
 * Runs GATT work one step at a time from a queue: enqueue starts a request only when none is
 * current. Each GATT callback reports through onRequestResult, which moves on only when the
 * finished type matches currentRequest. A connect success puts service discovery at the front of
 * the queue, and a successful discovery queues one notification enable per notifying
 * characteristic. The timeout monitor thread shares timeoutCount, monitoring and currentRequest
 * with this class, so those fields are volatile. Both disconnect and link loss empty the queue.
 */
package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

import java.util.LinkedList;
import java.util.UUID;

/**
 * GATT side of the BLE link, bound by SN_BluetoothLeConnection; its manifest entry also carries the
 * SDK's AccessKey/SecretKey meta-data. GATT operations run one at a time from a queue and
 * RequestTimeoutMonitor drops one that gets no answer within about 10 s. After service discovery
 * every notifying characteristic is subscribed; discovery and received values reach the connection
 * as broadcasts (BleReceiver). Loss of the link is reported to SN_MainHandler as 4104, or as 4101
 * when the connect never succeeded.
 */
@SuppressLint("MissingPermission")
public class SN_BluetoothLeService extends Service implements BleInterface {
    static final String ACTION_SERVICES_DISCOVERED = "com.dortano.bluetoothle.ACTION_SERVICES_DISCOVERED";
    static final String ACTION_DATA_AVAILABLE = "com.dortano.bluetoothle.ACTION_DATA_AVAILABLE";
    static final String EXTRA_UUID = "EXTRA_UUID";
    static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * The standard Client Characteristic Configuration descriptor; writing it turns notifications
     * or indications on at the device.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    enum RequestType {
        CONNECT, DISCOVER_SERVICES, ENABLE_NOTIFICATION, WRITE_CHARACTERISTIC
    }

    /**
     * One queued GATT step; characteristic and value are null for connect and for service
     * discovery.
     */
    static final class Request {
        final RequestType type;
        final String address;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;

        Request(RequestType type, String address, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.address = address;
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    interface RequestListener {
        void onTimeout(String address);
    }

    class LocalBinder extends Binder {
        SN_BluetoothLeService getService() {
            return SN_BluetoothLeService.this;
        }
    }

    /**
     * Reset to 0 each time processNextRequest starts a request.
     */
    volatile int timeoutCount;
    /**
     * True while a monitor thread has been started and not yet released; it is cleared by link
     * loss, onDestroy and TimeoutRecoveryTask.
     */
    volatile boolean monitoring;
    volatile Request currentRequest;
    RequestListener requestListener;

    private final LinkedList<Request> requests = new LinkedList<>();
    private final IBinder binder = new LocalBinder();
    private BluetoothGatt gatt;
    /**
     * True between STATE_CONNECTED and STATE_DISCONNECTED for the current gatt. disconnect closes
     * a gatt at once only when it never linked; otherwise the disconnect callback closes it.
     */
    private boolean linked;

    /**
     * Covers the two actions BleReceiver handles; broadcast() sends both only to this app's
     * package.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_SERVICES_DISCOVERED);
        filter.addAction(ACTION_DATA_AVAILABLE);
        return filter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets a later request start a fresh monitor thread.
        monitoring = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        super.onDestroy();
    }

    @Override
    public void connect(String address) {
        enqueue(new Request(RequestType.CONNECT, address, null, null));
    }

    @Override
    public void disconnect(String address) {
        // The queue is emptied first, so no pending request starts after the link is dropped.
        synchronized (this) {
            requests.clear();
            currentRequest = null;
        }
        if (gatt != null) {
            gatt.disconnect();
            if (!linked) {
                gatt.close();
                gatt = null;
            }
        }
    }

    @Override
    public void write(String address, BleCharacteristic characteristic, String remark) {
        // The value is captured now and set on the GATT characteristic only when this request
        // reaches the front.
        enqueue(new Request(RequestType.WRITE_CHARACTERISTIC, address, characteristic.characteristic,
                characteristic.getValue()));
    }

    /** The characteristic whose 16-bit UUID (e.g. "2A52") matches, in any discovered service. */
    @Override
    public BleCharacteristic getCharacteristic(String shortUuid) {
        if (gatt != null) {
            for (BluetoothGattService s : gatt.getServices()) {
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    // Characters 4 to 7 of the upper-cased UUID are the 16-bit part:
                    // 00002a52-0000-1000-8000-00805f9b34fb gives 2A52, so shortUuid must be upper
                    // case to match.
                    if (c.getUuid().toString().toUpperCase().substring(4, 8).equals(shortUuid)) {
                        return new BleCharacteristic(c);
                    }
                }
            }
        }
        return null;
    }

    /** The first writable characteristic outside the generic access/attribute services: the SN data channel. */
    BleCharacteristic findWriteCharacteristic() {
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (gatt != null) {
            for (BluetoothGattService s : gatt.getServices()) {
                // Uses the same 16-bit slice as getCharacteristic; the ids compared here are
                // digits only, so letter case does not matter.
                String id = s.getUuid().toString().substring(4, 8);
                if (id.equals("1800") || id.equals("1801")) {
                    continue;
                }
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    if ((c.getProperties() & writable) != 0) {
                        return new BleCharacteristic(c);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Callers include GATT callback threads and, when a start fails at once, processNextRequest
     * itself; the reentrant lock allows that nesting. A result whose type differs from the current
     * request leaves the queue as it is.
     */
    void onRequestResult(String address, RequestType type, RequestResult result) {
        if (result == RequestResult.TIMEOUT) {
            return;
        }
        appendLog("-processrequest type " + type + " address " + address + " [" + result + "]");
        synchronized (this) {
            if (currentRequest != null && currentRequest.type == type) {
                nextRequest();
            }
        }
    }

    void appendLog(String log) {
        LogUtil.log("SN_BluetoothLeService", log);
    }

    /** Drops the current request and starts the next one queued. */
    synchronized void nextRequest() {
        currentRequest = null;
        processNextRequest();
    }

    /**
     * Starts work only when idle; otherwise the request waits until the current one finishes.
     */
    private synchronized void enqueue(Request request) {
        requests.add(request);
        if (currentRequest == null) {
            processNextRequest();
        }
    }

    /**
     * Always entered with the service lock held, since both of its callers, enqueue and
     * nextRequest, are synchronized.
     */
    private void processNextRequest() {
        Request r = requests.poll();
        currentRequest = r;
        if (r == null) {
            return;
        }
        timeoutCount = 0;
        // Starts a monitor thread only when none is flagged as running.
        if (!monitoring) {
            monitoring = true;
            new Thread(new RequestTimeoutMonitor(this), "th-ble").start();
        }
        boolean started = false;
        if (r.type == RequestType.CONNECT) {
            // connectGatt creates a new connection object, so the previous one is closed first.
            if (gatt != null) {
                gatt.close();
            }
            linked = false;
            // autoConnect is false, so this is a direct attempt; its outcome arrives in
            // onConnectionStateChange while CONNECT stays current.
            gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(r.address).connectGatt(this, false, callback);
            started = gatt != null;
        } else if (gatt == null) {
            started = false;
        } else if (r.type == RequestType.DISCOVER_SERVICES) {
            started = gatt.discoverServices();
        } else if (r.type == RequestType.ENABLE_NOTIFICATION) {
            // Enabling notification locally routes values to onCharacteristicChanged, and the
            // descriptor write tells the device. Without the descriptor, the step counts as done
            // at once.
            gatt.setCharacteristicNotification(r.characteristic, true);
            BluetoothGattDescriptor d = r.characteristic.getDescriptor(CLIENT_CONFIG);
            if (d == null) {
                onRequestResult(r.address, r.type, RequestResult.SUCCESS);
                return;
            }
            // Notify is preferred when supported; a characteristic that only indicates gets the
            // indication value.
            d.setValue((r.characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            started = gatt.writeDescriptor(d);
        } else {
            // The bytes are set just before the write, so queued writes to the same characteristic
            // each send their own value.
            r.characteristic.setValue(r.value);
            started = gatt.writeCharacteristic(r.characteristic);
        }
        // A request that could not start fails at once, and the next one starts within this same
        // call.
        if (!started) {
            onRequestResult(r.address, r.type, RequestResult.FAILED);
        }
    }

    private void broadcast(Intent intent) {
        // Delivers only to receivers in this app's package.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            String address = g.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                linked = true;
                synchronized (SN_BluetoothLeService.this) {
                    // Discovery goes to the front so it runs right after CONNECT completes, ahead
                    // of any writes queued meanwhile.
                    requests.addFirst(new Request(RequestType.DISCOVER_SERVICES, address, null, null));
                }
                onRequestResult(address, RequestType.CONNECT, RequestResult.SUCCESS);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasLinked = linked;
                linked = false;
                synchronized (SN_BluetoothLeService.this) {
                    requests.clear();
                    currentRequest = null;
                }
                monitoring = false;
                // Every disconnected gatt is closed here. The field is cleared only if it still
                // holds this gatt, since a reconnect may have replaced it.
                g.close();
                if (gatt == g) {
                    gatt = null;
                }
                MessageDispatcher.sendEmptyMessage(wasLinked ? 4104 : 4101);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            String address = g.getDevice().getAddress();
            // A failed discovery drops the link, which then ends in the STATE_DISCONNECTED path.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onRequestResult(address, RequestType.DISCOVER_SERVICES, RequestResult.FAILED);
                g.disconnect();
                return;
            }
            int notifying = BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE;
            // The subscriptions are queued at the back, behind requests that were already waiting.
            synchronized (SN_BluetoothLeService.this) {
                for (BluetoothGattService s : g.getServices()) {
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        if ((c.getProperties() & notifying) != 0) {
                            requests.add(new Request(RequestType.ENABLE_NOTIFICATION, address, c, null));
                        }
                    }
                }
            }
            // The queue advances before the broadcast, so the first subscription has already
            // started when BleReceiver begins communication.
            onRequestResult(address, RequestType.DISCOVER_SERVICES, RequestResult.SUCCESS);
            broadcast(new Intent(ACTION_SERVICES_DISCOVERED));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            // The CCC descriptor is the only one written here, so every descriptor result
            // completes an ENABLE_NOTIFICATION step.
            onRequestResult(g.getDevice().getAddress(), RequestType.ENABLE_NOTIFICATION,
                    status == BluetoothGatt.GATT_SUCCESS ? RequestResult.SUCCESS : RequestResult.FAILED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            onRequestResult(g.getDevice().getAddress(), RequestType.WRITE_CHARACTERISTIC,
                    status == BluetoothGatt.GATT_SUCCESS ? RequestResult.SUCCESS : RequestResult.FAILED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Forwards each notification or indication with the full lower-case UUID string, which
            // BleReceiver passes to SnProtocolCommand.receiveData.
            broadcast(new Intent(ACTION_DATA_AVAILABLE)
                    .putExtra(EXTRA_UUID, c.getUuid().toString())
                    .putExtra(EXTRA_DATA, c.getValue()));
        }
    };
}
