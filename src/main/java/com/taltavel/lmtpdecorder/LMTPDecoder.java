package com.taltavel.lmtpdecorder;

import com.taltavel.lmtpdecorder.data.BluetoothData;
import com.taltavel.lmtpdecorder.data.FhrByteDataBuffer;
import com.taltavel.lmtpdecorder.data.FhrData;
import com.taltavel.lmtpdecorder.record.FileRecord;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 胎心/胎监设备数据解码。帧格式由本项目定义（设备替身 stubs/device/FetalMonitorDevice 使用同一格式）：
 * <pre>
 * 设备→手机，107 字节，每秒 40 帧（每秒 4000 字节声音），每秒 4 次读数（每 10 帧一次）：
 *   [0]=0x55 [1]=0xAA [2]=类型：0x09 每次读数的第一帧（带一次新读数），0x08 其余帧
 *   [3..102] 100 字节声音，8 位无符号单声道 PCM，4000 Hz
 *   [103] fhr1 胎心率 bpm（0 = 无信号）  [104] toco 宫缩 0-100  [105] afm 本次读数内的胎动（0 = 无）
 *   [106] 校验 = 字节 [2..105] 之和 &amp; 0xFF
 * 手机→设备命令，10 字节；设备收到后原样回送一帧作为应答（解码时忽略）：
 *   [0]=0x55 [1]=0xAA [2]=0x01 [3]=命令（0x01 宫缩复位） [4]=复位后的宫缩值 [5..8]=0 [9]=字节 [2..8] 之和 &amp; 0xFF
 * 类型 0x03（10 字节）留作设备状态，忽略。
 * </pre>
 * 校验错的帧整帧丢弃；每个 0x09 帧给出一个 FhrData（每秒 4 个，每个对应 1000 字节声音）；录音时每个好帧的
 * 声音写入 wav 文件。
 */
public class LMTPDecoder {
    public static final int FRAME_LENGTH = 107;
    public static final int AUDIO_LENGTH = 100;
    public static final int CMD_TOCO_RESET = 0x01;

    public interface Callback {
        void onFhrData(FhrData data);
    }

    private final FhrByteDataBuffer mBuffer = new FhrByteDataBuffer();
    private final Callback mCallback;
    private OutputStream mOutput;
    private FileRecord mFileRecord;

    public LMTPDecoder(Callback callback) {
        mCallback = callback;
    }

    /** 发往设备的通道（蓝牙 socket 的输出流） */
    public void setOutputStream(OutputStream out) {
        mOutput = out;
    }

    /** 放入从设备读到的字节，解出缓存中所有完整的帧 */
    public void putData(byte[] data, int len) {
        // 缓存区只有 4K，分段放入并及时取走
        for (int i = 0; i < len; i += 1024) {
            mBuffer.addDatas(data, i, Math.min(len, i + 1024));
            while (mBuffer.canRead()) {
                BluetoothData bd = mBuffer.getBag();
                if (bd != null && bd.dataType == 1) {
                    decode(bd.mValue);
                }
            }
        }
    }

    private void decode(byte[] v) {
        if (checksum(v, FRAME_LENGTH - 1) != (v[FRAME_LENGTH - 1] & 0xFF)) {
            return;
        }
        writeAudio(Arrays.copyOfRange(v, 3, 3 + AUDIO_LENGTH));
        if (v[2] == 0x09 && mCallback != null) {
            mCallback.onFhrData(new FhrData(v[103] & 0xFF, v[104] & 0xFF, v[105] & 0xFF));
        }
    }

    /** 字节 [2..end) 之和 &amp; 0xFF */
    public static int checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 2; i < end; i++) {
            sum += frame[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    /** 开始录音到 dir/name.wav */
    public synchronized void beginRecordWave(File dir, String name) {
        finishRecordWave();
        mFileRecord = new FileRecord();
        mFileRecord.prepareWaveFile(dir, name);
    }

    public synchronized boolean isRecording() {
        return mFileRecord != null;
    }

    /** 结束录音，写入 wav 头中的长度 */
    public synchronized void finishRecordWave() {
        if (mFileRecord != null) {
            mFileRecord.finished();
            mFileRecord = null;
        }
    }

    private synchronized void writeAudio(byte[] audio) {
        if (mFileRecord != null) {
            mFileRecord.writeWaveData(audio);
        }
    }

    /** 发送宫缩复位命令，复位后宫缩值为 value */
    public void sendTocoResetNoCount(int value) {
        if (mOutput == null) {
            return;
        }
        byte[] cmd = {0x55, (byte) 0xAA, 0x01, CMD_TOCO_RESET, (byte) value, 0, 0, 0, 0, 0};
        cmd[9] = (byte) checksum(cmd, 9);
        try {
            mOutput.write(cmd);
            mOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
