/*
 * Keeps one shared instance that binds to BluetoothService through the last given context and
 * forwards wave-recording calls to that service's mLMTPDecoder. bindFhrService must run first,
 * because mBluetoothService is only set, configured with the device and callback, and started once
 * onServiceConnected fires. The record and reset methods use it directly. unbindFhrDervice ends
 * the binding and clears all three connection fields, so a later bind starts fresh.
 */
package com.selbetor.jl.jlyf.util;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selbetor.jl.jlyf.service.BluetoothService;

import java.io.File;

public class BluetoothUtil {


    BluetoothService mBluetoothService = null;

    private Context ct;
    private ServiceConnection mSCon;
    /**
     * Context that made the current binding, kept because getInstance may replace ct before the
     * unbind happens.
     */
    private Context mBoundCt;


    private static BluetoothUtil INSTANCE;

    /**
     * Every call overwrites the stored context, so later binds go through whichever
     * context was passed last; an unbind goes through the context that made the binding.
     */
    public static BluetoothUtil getInstance(Context ct) {
        if(INSTANCE == null){
            INSTANCE = new BluetoothUtil();
        }
        INSTANCE.ct = ct;

        return INSTANCE;
    }

    public void bindFhrService(final BluetoothDevice device, final BluetoothService.Callback callback) {

        // A recording still running on the old service is finished before that service is dropped.
        if (mBluetoothService != null) {
            if (mBluetoothService.getRecordStatus()) {
                mBluetoothService.recordFinished();
            }
        }
        // Only one connection is kept, so the earlier one is unbound before mSCon is replaced.
        if (mSCon != null) {
            unbindFhrDervice();
        }

        /**
         * intent绑定service
         */
        mSCon = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBluetoothService = ((BluetoothService.BluetoothBinder) service).getService();
                mBluetoothService.setBluetoothDevice(device);
                mBluetoothService.setCallback(callback);
                mBluetoothService.start();
            }


            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBluetoothService = null;
            }
        };

        Intent bindIntent = new Intent(ct, BluetoothService.class);
        mBoundCt = ct;
        ct.bindService(bindIntent, mSCon, Context.BIND_AUTO_CREATE);
    }


    /**
     * An existing file at the path is deleted so recording starts on a new file; otherwise its
     * parent directories are created. The decoder gets the directory and the file name separately.
     */
    public void beginRecordWave(String filePath){
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        } else {
            // create the containing directory, not a directory named like the file
            File parent = f.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        mBluetoothService.mLMTPDecoder.beginRecordWave(f.getParentFile(), f.getName());
    }
    public void finishRecordWave(){
        if (mBluetoothService.mLMTPDecoder.isRecording())
            mBluetoothService.mLMTPDecoder.finishRecordWave();
    }

    public void sendTocoResetNoCount(){
        mBluetoothService.mLMTPDecoder.sendTocoResetNoCount(0);
    }
    /**
     * Exceptions from unbindService, such as when nothing is bound, are ignored so that the fields
     * are reset in every case.
     */
    public void unbindFhrDervice() {
        try {
            (mBoundCt != null ? mBoundCt : ct).unbindService(mSCon);
        } catch (Exception e) {

        }
        mBluetoothService = null;
        mSCon = null;
        mBoundCt = null;
    }


}
