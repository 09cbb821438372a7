/*
 * Builds and writes a 44-byte WAV header for mono, 8-bit audio at 4000 samples per second.
 * writeFileHeader rewrites the file from offset 0 each time it is called. It can therefore be
 * called once with zero sizes before any data and again after setDataSize, once the length is
 * known.
 */
package com.taltavel.lmtpdecorder.record;

import com.taltavel.lmtpdecorder.help.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * wav文件头，将原始数据直接稍作处理，重新写入声音文件头
 * wav文件结构：文件头+wav放送数据源
 */

public class WaveFileHeader {

    public static final short sBlockAlign = 1;
    public static final short sChannels = 1;
    /**
     * Equals samples per second times block align: 4000 × 1.
     */
    public static final int sAvgBytesPerSec = 4000;
    public static final int sSamplesPerSec = 4000;
    public static final short sBitsPerSample = 8;
    public static final byte[] sRiffID = new byte[]{0x52, 0x49, 0x46, 0x46};
    public static final byte[] sRiffFormat = new byte[]{0x57, 0x41, 0x56, 0x45};
    public static final byte[] sFmtID = new byte[]{0x66, 0x6d, 0x74, 0x20};
    public static final byte[] sDataID = new byte[]{0x64, 0x61, 0x74, 0x61};
    public static final short sFormatTag = 0x0001;
    public static final int sFmtSize = 16;

    public int mRiffSize;
    public int mDataSize;

    public void writeFileHeader(File file) {
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.seek(0);
            raf.write(sRiffID);
            // RandomAccessFile writes ints and shorts big-endian, so each value is byte-swapped
            // first to give the little-endian order that WAV needs.
            raf.writeInt(Utils.BigEndian2LittleEndian32(mRiffSize));
            raf.write(sRiffFormat);
            raf.write(sFmtID);
            raf.writeInt(Utils.BigEndian2LittleEndian32(sFmtSize));
            raf.writeShort(Utils.BigEndian2LittleEndian16(sFormatTag));
            raf.writeShort(Utils.BigEndian2LittleEndian16(sChannels));
            raf.writeInt(Utils.BigEndian2LittleEndian32(sSamplesPerSec));
            raf.writeInt(Utils.BigEndian2LittleEndian32(sAvgBytesPerSec));
            raf.writeShort(Utils.BigEndian2LittleEndian16(sBlockAlign));
            raf.writeShort(Utils.BigEndian2LittleEndian16(sBitsPerSample));
            raf.write(sDataID);
            raf.writeInt(Utils.BigEndian2LittleEndian32(mDataSize));
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setDataSize(int size) {
        // 36 is the header length minus the first two 4-byte fields (44 − 8). For example, 8000
        // data bytes give 8036, which is 2 s of audio at 4000 bytes per second.
        mRiffSize = size + 36;
        mDataSize = size;
    }
}
