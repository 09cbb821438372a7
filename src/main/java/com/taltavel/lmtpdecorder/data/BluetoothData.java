package com.taltavel.lmtpdecorder.data;

import com.taltavel.lmtpdecorder.LMTPDecoder;

/**
 * 一包蓝牙数据（含 55 AA 帧头），由 FhrByteDataBuffer 填充
 */
public class BluetoothData {
    /** 1 = 107字节心率数据包，2 = 10字节短数据包 */
    public int dataType;
    public byte[] mValue = new byte[LMTPDecoder.FRAME_LENGTH];
}
