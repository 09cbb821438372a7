/*
 * Lists nearby Bluetooth devices whose names contain "LCeFM" and that are classic or dual-mode, so
 * the user can pick one. onCreate reads the "type" extra and builds the adapter over the shared
 * devices list. It then checks that location (from API 23) and Bluetooth are on before starting
 * discovery, and registers the receiver. The receiver adds devices from discovery and ACL-connect
 * broadcasts and removes them on ACL-disconnect, refreshing the adapter each time.
 * onActivityResult resumes the flow after the user returns from the settings screens, and
 * onDestroy unregisters the receiver.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bridarix.util.DialogToastUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.BluetoothDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceActivity extends YMActivity{


    private ListView mLv;

    private ArrayList<String> datas;
    private BluetoothDeviceAdapter adapter;
    private BluetoothAdapter mBluetoothAdapter;
    private List<BluetoothDevice> devices;
    /**
     * Passed straight to the adapter; stays 0 when the launching intent has no "type" extra.
     */
    private int connerType;

    Thread _searchStart = new Thread() {
        @Override
        public void run() {
            mBluetoothAdapter.startDiscovery();// 开始搜索设备
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device);
        Intent intent = getIntent();
        if(intent!=null){
            connerType = intent.getIntExtra("type", 0);
        }

        // initListView runs before initFilter, so devices and adapter already exist when the first
        // broadcast can reach the receiver.
        initView();
        initListView();
        initFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made in initFilter during onCreate.
        unregisterReceiver(receiver);
    }

    private void initListView(){
        devices = new ArrayList<>();
        datas = new ArrayList<>();
        adapter = new BluetoothDeviceAdapter(ct, devices,connerType);
        mLv.setAdapter(adapter);
    }

    private void initView(){
        initActionBar("蓝牙选择", -1);
        mLv = ((ListView) findViewById(R.id.lv));

        // From API 23, discovery results need location services on; either the GPS or the network
        // provider counts as enabled.
        if (Build.VERSION.SDK_INT >= 23) {
            // 小于23不需要
            // 检查GPS是否开启
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean is_gps_enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean is_network_enable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean flag = false;
            if (is_gps_enable) {
                flag = true;
            } else if (is_network_enable) {
                flag = true;
            }
            if (!flag) {
                // Tapping the dialog opens location settings with request code 1, and
                // onActivityResult then calls connectBluetooth again.
                DialogToastUtil.showMessage(ct,"请打开GPS",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1);
                    }
                });
            } else {
                connectBluetooth();
            }
        } else {
            connectBluetooth();
        }

    }

    private void initFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(receiver, filter);
    }

    /**
     * BluetoothManager needs API 18, which this annotation declares for the lookup below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void connectBluetooth(){
        final BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        // getAdapter yields null when the device has no Bluetooth, and then no discovery is
        // attempted.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // Tapping the dialog asks the system to enable Bluetooth with request code 0, and
                // onActivityResult starts discovery when the user accepts.
                DialogToastUtil.showMessage(ct, "请打开蓝牙",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 请求用户打开蓝牙
                        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enabler, 0);
                    }
                });

            } else {
                mBluetoothAdapter.startDiscovery();
            }
        } else {
            System.out.println("本地设备驱动异常!");
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);// 获取到蓝牙设备实例
            // The name can be null for a device whose name is not yet known, so every branch
            // checks it before matching "LCeFM".
            String devicename = device.getName();

            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    // BluetoothDevice equality compares hardware addresses, so a device reported
                    // twice by discovery is listed once.
                    if (!devices.contains(device)) {
                        if (devicename != null) {
                            if (devicename.contains("LCeFM")) {
                                // getType exists only from API 18; on older systems the name match
                                // alone admits the device.
                                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
                                    // Only classic and dual-mode devices are kept; LE-only and
                                    // unknown types are dropped with a log entry.
                                    if(device.getType()==BluetoothDevice.DEVICE_TYPE_CLASSIC||device.getType()==BluetoothDevice.DEVICE_TYPE_DUAL){
                                        devices.add(device);// 将搜索到的蓝牙设备加入到集合中
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        Log.i("非SPP","过滤掉");
                                    }
                                }else {
                                    devices.add(device);// 将搜索到的蓝牙设备加入到集合中
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                    break;
                // Applies the same filter to ACL connections, so a matching device that connects
                // without being discovered still appears.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (!devices.contains(device)) {
                        if (devicename != null) {
                            if (devicename.contains("LCeFM")) {
                                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                                        devices.add(device);// 将搜索到的蓝牙设备加入到集合中
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Log.i("非SPP", "过滤掉");
                                    }
                                }else {
                                    devices.add(device);// 将搜索到的蓝牙设备加入到集合中
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (devicename != null) {
                        if (devicename.contains("LCeFM")) {
                            // Removal needs only the name match; remove does nothing if the device
                            // was never listed.
                            devices.remove(device);// 将断开的蓝牙设备从集合中移除
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from the enable-Bluetooth dialog and code 1 from the location-settings
        // dialog; other results are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mBluetoothAdapter.startDiscovery();
        }else if(requestCode==1){
            connectBluetooth();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    protected void addToList(String mdevice) {
        datas.add(mdevice);
        adapter.notifyDataSetChanged();
    }

    /**
     * No background request is issued from this screen, so there is never a result to fetch.
     */
    @Override
    public Result doFetchData(Object v) throws Exception {
        return null;
    }


}
