/*
 * Fixed 4096-byte ring buffer that takes raw Bluetooth bytes through addData or addDatas and cuts
 * them into packets through getBag. Writers advance inIndex, getBag advances outIndex, and count
 * holds the number of unread bytes. Every public method is synchronized, so a receiving thread and
 * a decoding thread can share one instance. When the buffer is full, new bytes overwrite the
 * oldest unread ones. Callers check canRead and then call getBag, which returns either a packet or
 * null after skipping unusable bytes.
 */
package com.taltavel.lmtpdecorder.data;

import com.taltavel.lmtpdecorder.LMTPDecoder;

/**
 * 蓝牙数据缓存区 4*1024 = 4K
 */
public class FhrByteDataBuffer {
    private static final int BUFFER_LENGTH = 4096;
    private byte[] buffer; // 缓存区
    private int inIndex; // 存入位置
    private int outIndex; // 取走顺位置
    private int count; // 当前有效数据量

    public FhrByteDataBuffer() {
        buffer = new byte[BUFFER_LENGTH];
        inIndex = 0;
        outIndex = 0;
        count = 0;
    }

    /**
     * 获取一包完整的蓝牙数据
     *
     * @return 一包完整的蓝牙数据，若不是完整包，则略过不完整的数据，返回空
     */
    public synchronized BluetoothData getBag() {
        BluetoothData bd = null;
        // Needs strictly more than one full frame buffered, so even a 10-byte short packet waits
        // until that much data has arrived.
        if (count > LMTPDecoder.FRAME_LENGTH) {
            if (85 == testBuffer(outIndex) &&
                    -86 == testBuffer(outIndex + 1)) {
                bd = new BluetoothData();
                // Number of bytes before the physical end of the array; a packet longer than this
                // is copied in two pieces.
                int offlen = BUFFER_LENGTH - outIndex;
                // 除了0x55和0xAA外的接下来1个字节0x09或0x08是心率数据
                if (9 == testBuffer(outIndex + 2)
                        || 8 == testBuffer(outIndex + 2)) {
                    // 心率数据包
                    bd.dataType = 1;
                    // 除了0x55和0xAA外的后105个字节是心率原始数据
                    if (offlen >= LMTPDecoder.FRAME_LENGTH) {
                        System.arraycopy(buffer, outIndex, bd.mValue, 0, LMTPDecoder.FRAME_LENGTH);
                        outIndex += LMTPDecoder.FRAME_LENGTH;
                        outIndex %= BUFFER_LENGTH;
                    } else {
                        // Wrap example: with outIndex 4090, offlen is 6, so bytes 4090 to 4095
                        // fill mValue[0..5], outIndex becomes 0, and the rest of the frame is read
                        // from index 0 onward.
                        System.arraycopy(buffer, outIndex, bd.mValue, 0, offlen);
                        outIndex += offlen;
                        outIndex %= BUFFER_LENGTH;
                        System.arraycopy(buffer, outIndex, bd.mValue, offlen, LMTPDecoder.FRAME_LENGTH - offlen);
                        outIndex += (LMTPDecoder.FRAME_LENGTH - offlen);
                        outIndex %= BUFFER_LENGTH;
                    }
                    count -= LMTPDecoder.FRAME_LENGTH;
                } else if (3 == testBuffer(outIndex + 2) || 1 == testBuffer(outIndex + 2)) {
                    // 10字节的短数据包
                    bd.dataType = 2;
                    if (offlen >= 10) {
                        System.arraycopy(buffer, outIndex, bd.mValue, 0, 10);
                        outIndex += 10;
                        outIndex %= BUFFER_LENGTH;
                    } else {
                        System.arraycopy(buffer, outIndex, bd.mValue, 0, offlen);
                        outIndex += offlen;
                        outIndex %= BUFFER_LENGTH;
                        System.arraycopy(buffer, outIndex, bd.mValue, offlen, 10 - offlen);
                        outIndex += (10 - offlen);
                        outIndex %= BUFFER_LENGTH;
                    }
                    count -= 10;
                } else {
                    // A header with an unknown type byte drops the two header bytes and the type
                    // byte, returns null, and lets the next call look for a new header.
                    outIndex += 3;
                    outIndex %= BUFFER_LENGTH;
                    count -= 3;
                }
            } else {
                // No header at outIndex, so one byte is dropped; repeated calls slide forward
                // until a header lines up.
                --count;
                ++outIndex;
                if(outIndex >= BUFFER_LENGTH){
                    outIndex %= BUFFER_LENGTH;
                }
            }
        }
        // Null means nothing was taken this call; the caller can keep calling while canRead is
        // true.
        return bd;
    }

    /**
     * 将位置坐标按循环计算，取出数据
     *
     * @param index
     * @return
     */
    private byte testBuffer(int index) {
        // Callers pass at most outIndex + 2, so a single modulo brings the index back into the
        // array.
        if (index >= BUFFER_LENGTH) {
            index %= BUFFER_LENGTH;
        }
        return buffer[index];
    }

    /**
     * 追加一位数据，超出范围，从头开始写入
     *
     * @param data
     */
    public synchronized void addData(byte data) {
        buffer[inIndex] = data;
        ++inIndex;
        if (inIndex >= BUFFER_LENGTH) {
            inIndex = 0;
        }
        // When the buffer is full, count stays at 4096 and outIndex moves with inIndex, dropping
        // the oldest byte. For example, with both at 10, the write overwrites index 10 and both
        // become 11.
        if (count < BUFFER_LENGTH) {
            ++count;
        } else {
            // 容量等于BUFFER_LENGTH
            ++outIndex;
            if (outIndex >= BUFFER_LENGTH) {
                outIndex = 0;
            }
        }
    }

    /**
     * 追加数据包，超出范围，从头开始写入
     *
     * @param data
     */
    public synchronized void addDatas(byte[] data, int startIndex, int endIndex) {
        // endIndex is exclusive; if it is not greater than startIndex, nothing is copied. Each
        // byte follows the same wrap and overwrite rules as addData.
        int len = endIndex - startIndex;
        for (int dataIndex = 0; dataIndex < len; dataIndex++) {
            buffer[inIndex] = data[startIndex + dataIndex];
            ++inIndex;
            if (inIndex >= BUFFER_LENGTH) {
                inIndex = 0;
            }
            if (count < BUFFER_LENGTH) {
                ++count;
            } else {
                // 容量等于BUFFER_LENGTH
                ++outIndex;
                if (outIndex >= BUFFER_LENGTH) {
                    outIndex = 0;
                }
            }
        }
    }

    /**
     * 清空缓存，重置索引到0，清空有效数据量
     */
    public synchronized void clean() {
        // The stored bytes stay in the array, but resetting count makes them unreadable.
        inIndex = 0;
        outIndex = 0;
        count = 0;
    }

    /**
     * 是否有必要再给出一个完整数据，
     * 若有效数据量处于107字节，则需要再次读取蓝牙数据
     *
     * @return
     */
    public synchronized boolean canRead() {
        // Uses the same threshold as getBag; true means the next getBag call will take or drop at
        // least one byte.
        return count > LMTPDecoder.FRAME_LENGTH;
    }
}
