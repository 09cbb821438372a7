/*
 * Adapts a list of BluetoothDevice objects into rows showing name and address, and launches
 * TaixinJianhuActivity for the tapped device together with the connection type fixed at
 * construction.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.view.activity.newTemp.TaixinJianhuActivity;

import java.util.List;

/**
 * 搜索到的胎监设备列表，点击一行开始用该设备监护
 */
public class BluetoothDeviceAdapter extends BaseAdapter {
    private final Context ct;
    /**
     * Kept by reference, not copied, so devices the caller adds later appear after it calls
     * notifyDataSetChanged.
     */
    private final List<BluetoothDevice> devices;
    /**
     * Only forwarded as the connerType extra of each launch intent.
     */
    private final int connerType;

    public BluetoothDeviceAdapter(Context ct, List<BluetoothDevice> devices, int connerType) {
        this.ct = ct;
        this.devices = devices;
        this.connerType = connerType;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_bluetooth_device, parent, false);
        }
        // getName can return null for a device whose name is unknown, which leaves the name text
        // empty.
        final BluetoothDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(device.getAddress());
        // The listener is rebuilt on every bind so a recycled row launches the device now at its
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ct, TaixinJianhuActivity.class);
                // BluetoothDevice is Parcelable, so the device object itself goes into the intent
                // under the framework's EXTRA_DEVICE key; 'first' is always true from this list.
                intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                intent.putExtra("first", true);
                intent.putExtra("connerType", connerType);
                ct.startActivity(intent);
            }
        });
        return convertView;
    }
}
