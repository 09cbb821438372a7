/*
 * Holds the RFCOMM (SPP) connection to the fetal heart / fetal monitor device: reads its bytes on
 * a worker thread into LMTPDecoder and hands each reading to the bound screen's Callback.
 */
package com.selbetor.jl.jlyf.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.taltavel.lmtpdecorder.LMTPDecoder;
import com.taltavel.lmtpdecorder.data.FhrData;
import com.taltavel.lmtpdecorder.help.CycleThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BluetoothService extends Service {

    /**
     * The standard Serial Port Profile UUID, used to open the RFCOMM socket the device listens on.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created once in onCreate and kept for the service's life; the read thread feeds it bytes and
     * it calls back with each decoded reading.
     */
    public LMTPDecoder mLMTPDecoder;
    private BluetoothDevice mDevice;
    /**
     * volatile because the bound screen sets it on the main thread while the read thread reads it.
     */
    private volatile Callback mCallback;
    /**
     * At most one read thread exists: start stops the previous one before creating a new one, and
     * stop clears this field.
     */
    private ReadThread mReadThread;
    private final IBinder mBinder = new BluetoothBinder();

    /**
     * Both methods are called on the read thread, so an implementation must post any view update
     * to the main thread.
     */
    public interface Callback {
        /** 每秒四次，在读线程中调用 */
        void dispInfor(FhrData infor);

        void dispServiceStatus(String sta);
    }

    public class BluetoothBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLMTPDecoder = new LMTPDecoder(new LMTPDecoder.Callback() {
            @Override
            public void onFhrData(FhrData data) {
                // Copying the field to a local means a callback cleared between the check and the
                // call cannot cause a null dereference.
                Callback c = mCallback;
                if (c != null) {
                    c.dispInfor(data);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        stop();
        mLMTPDecoder.finishRecordWave();
        super.onDestroy();
    }

    /**
     * Must be called before start, since the read thread takes the device given at construction.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** 连接设备并开始读取 */
    public void start() {
        stop();
        mReadThread = new ReadThread(mDevice);
        mReadThread.start();
    }

    private void stop() {
        if (mReadThread != null) {
            mReadThread.cancel();
            // Closing the socket makes a read blocked in cycle throw, so cycle gets -1 and the
            // thread does not stay stuck waiting for device bytes.
            mReadThread.close();
            mReadThread = null;
        }
    }

    public boolean getRecordStatus() {
        return mLMTPDecoder.isRecording();
    }

    public void recordFinished() {
        mLMTPDecoder.finishRecordWave();
    }

    private void status(String sta) {
        Callback c = mCallback;
        if (c != null) {
            c.dispServiceStatus(sta);
        }
    }

    private class ReadThread extends CycleThread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;
        private InputStream in;
        private final byte[] buf = new byte[1024];

        ReadThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void begin() {
            status("正在连接");
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                in = socket.getInputStream();
                // Gives the decoder the socket's output stream so it can also write to the device.
                mLMTPDecoder.setOutputStream(socket.getOutputStream());
                status("已连接");
            } catch (IOException e) {
                status("连接失败");
                cancel();
            }
        }

        @Override
        public void cycle() {
            int n;
            try {
                n = in.read(buf);
            } catch (IOException e) {
                n = -1;
            }
            // A negative count, either end of stream or the -1 set after an IOException, ends the
            // thread; a zero count is passed on as an empty chunk.
            if (n < 0) {
                cancel();
            } else {
                mLMTPDecoder.putData(buf, n);
            }
        }

        @Override
        public void end() {
            close();
            status("连接断开");
        }

        void close() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
