/*
 * Searches for nearby Bluetooth devices and returns the chosen one to the caller through setResult
 * with BluetoothDevice.EXTRA_DEVICE. onCreate reads the optional target address, builds the list
 * and registers receivers for found devices and for the end of discovery. It then makes sure
 * location (on API 23 and later) and Bluetooth are on before starting discovery. Found devices go
 * into devices, and their labels into datas, in the same order. A device whose address equals addr
 * is returned at once; otherwise the user taps one in the list.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridarix.util.DialogToastUtil;
import com.bridarix.util.TextUtil;
import com.selbetor.jl.jlyf.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BluetoothConnectActivity extends WYBaseActivity {
    private ListView lv;
    private ImageView iv;
    /**
     * Runs parallel to datas: index i in each list describes the same device, so a list position
     * picks the matching device.
     */
    private List<BluetoothDevice> devices;
    private ArrayList<String> datas;
    private ArrayAdapter<String> adapter;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Target MAC address from the addr extra. When it is null or empty nothing is matched
     * automatically, and the list is shown from the start.
     */
    private String addr;

    // 动态注册发现新设备广播
    private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            System.out.println("device = " + device);
            device.getName();
            // 获取指定蓝牙设备的名字和MAC地址，并保存在devices集合和adapter集合
            if (!devices.contains(device)) {
                String mdeviceName = device.getName();
                String mdeviceAddress = device.getAddress();
                // The label is the address, then the name on a second line. A device with no name
                // shows the text null.
                String mdevice = mdeviceAddress + "\n" + mdeviceName;
                addToList(mdevice);
                devices.add(device);

                // 一旦找到和上一个activity传递的相一致的蓝牙设备地址，就结束本activity，同时把
                // 该设备的信息传递给上一个activity
                if (mdeviceAddress != null && mdeviceAddress.equals(addr)) {
                    Intent it = new Intent();
                    it.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                    BluetoothConnectActivity.this.setResult(RESULT_OK, it);
                    finish();
                }
            }
        }
    };

    private BroadcastReceiver _finishedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When discovery ends, the list is shown and the search image switches to the failure
            // picture. A match would already have finished the activity by then.
            lv.setVisibility(View.VISIBLE);
            iv.setBackgroundColor(Color.parseColor("#1cb8ef"));
            iv.setImageResource(R.drawable.pic_bt_search_fail);
        }

    };

    /**
     * Calls startDiscovery off the main thread. Results come back through _foundReceiver and
     * _finishedReceiver.
     */
    Thread _searchStart = new Thread() {
        public void run() {
            // 开始搜索蓝牙设备
            mBluetoothAdapter.startDiscovery();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect);

        addr = getIntent().getStringExtra("addr");
        initView();
        initListView();

        // The receivers are registered before discovery can start, so no early ACTION_FOUND
        // broadcast is missed.
        regesiterBroadcastReceiver();
        // From API 23, discovery needs location to be on, so the search waits until GPS or network
        // location is enabled. Coming back from settings with request code 1 calls
        // connectBluetooth again.
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) this
                    .getSystemService(Context.LOCATION_SERVICE);
            // GPS定位是否打开
            boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 网络定位是否打开
            boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                connectBluetooth();

            } else {
                DialogToastUtil.showMessage(ct, "请打开GPS",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1);
                            }
                        });

            }

        } else {
            connectBluetooth();
        }

    }

    private void connectBluetooth() {
        // 得到蓝牙管理器
        BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // 得到蓝牙适配器
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        // 获取本地蓝牙设备是否打开
        if (mBluetoothAdapter != null) {
            // 通过mBluetoothAdapter.isEnabled()方法进行判断：
            // true:表示手机蓝牙打开，false:表示手机蓝牙没有被打开。
            if (!mBluetoothAdapter.isEnabled()) {
                // If Bluetooth is off, the user is asked to turn it on. Request code 0 coming back
                // with RESULT_OK starts the search.
                DialogToastUtil.showMessage(ct, "请打开蓝牙",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(
                                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(intent, 0);
                            }
                        });
            } else {
                // 打开，直接开始搜索新设备
                _searchStart.start();
            }
        } else {
            // With no adapter, no search is started and the screen stays as it is.
            System.out.println("本地设备驱动异常!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 打开蓝牙请求的返回值
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 打开，直接开始搜索新设备
            _searchStart.start();
        } else if (requestCode == 1) {
            // 打开定位
            connectBluetooth();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        initActionBar("蓝牙连接", -1);
        iv = (ImageView) findViewById(R.id.iv_search);
        lv = (ListView) findViewById(R.id.lv);
        // With no target address there is nothing to match automatically, so the list replaces the
        // search image straight away.
        if (TextUtil.isEmpty(addr)) {
            lv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void doNext() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                super.onClick(v);
                break;
        }
    }

    protected void addToList(String mdevice) {
        datas.add(mdevice);
        adapter.notifyDataSetChanged();
    }

    protected void cleanList() {
        datas.clear();
        lv.setAdapter(adapter);
    }

    /**
     * 注册蓝牙广播接收器
     */
    public void regesiterBroadcastReceiver() {
        // 用BroadcastReceiver来取得搜索结果
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(_foundReceiver, foundFilter);

        IntentFilter finishedFilter = new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(_finishedReceiver, finishedFilter);
    }

    public void unregisterBroadcastReceiver() {
        unregisterReceiver(_foundReceiver);
        unregisterReceiver(_finishedReceiver);
    }

    private void initListView() {
        devices = new ArrayList<BluetoothDevice>();
        datas = new ArrayList<String>();

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, datas);

        // 指定listview的适配器
        lv.setAdapter(adapter);

        // listview子选项的点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The scan is stopped before the device is handed back, so it does not keep
                // running after the choice is made.
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                // 将选中的蓝牙设备的信息传递到上一个activity
                Intent it = new Intent();
                it.putExtra(BluetoothDevice.EXTRA_DEVICE, devices.get(position));
                setResult(RESULT_OK, it);
                finish();

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removes the receivers registered in onCreate and stops any scan that is still running,
        // so neither outlives the screen.
        unregisterBroadcastReceiver();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();

    }
}
