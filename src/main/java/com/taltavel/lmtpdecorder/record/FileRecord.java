/*
 * Writes received audio bytes to a WAV file. A prepare call creates the file, opens an appending
 * stream and writes a header with zero sizes. writeWaveData appends bytes and counts them, and
 * finished closes the stream and rewrites the header with the counted size. The prepare overloads
 * differ only in how the file path is built and whether the recording directory is emptied first.
 */
package com.taltavel.lmtpdecorder.record;

import com.taltavel.lmtpdecorder.help.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 1.文件操作，写文件
 * 声音播放WAV只是添加了头，接收到的声音喂给AudioTrack
 * 原始数据以wav形式写入到文件中
 */
public class FileRecord {

    private WaveFileHeader mWaveFileHeader = null;
    private File path = Utils.getRecordFilePath();
    private String mFileName = null;
    File mWaveFile = null;
    private FileOutputStream mWaveFileOutputStream = null;

    public final static String mWaveFileSuffix = ".wav";
    private int dataLength = 0;

    public FileRecord() {
        // Fixed when the object is built, so every no-argument prepare on one instance uses the
        // same file name.
        mFileName = String.valueOf(System.currentTimeMillis());
    }

    public void prepareWaveFile() {
        dataLength = 0;
        // Deletes every entry in the recording directory, including earlier recordings, before the
        // new file is created.
        Utils.cleanRecordFiles();
        try {
            mWaveFile = new File(path, mFileName + mWaveFileSuffix);
            // Opened in append mode so the data goes after the header, which writeFileHeader
            // writes at offset 0 through its own handle.
            mWaveFileOutputStream = new FileOutputStream(mWaveFile, true);
            mWaveFileHeader = new WaveFileHeader();
            mWaveFileHeader.writeFileHeader(mWaveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void prepareWaveFile(File path,String fname) {
        dataLength = 0;
        try {
            mWaveFile = new File(path, fname + mWaveFileSuffix);
            mWaveFileOutputStream = new FileOutputStream(mWaveFile, true);
            mWaveFileHeader = new WaveFileHeader();
            mWaveFileHeader.writeFileHeader(mWaveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void prepareWaveFile(File fname) {
        dataLength = 0;
        try {
            // The suffix is added to the whole path string of fname.
            mWaveFile = new File(fname + mWaveFileSuffix);
            mWaveFileOutputStream = new FileOutputStream(mWaveFile, true);
            mWaveFileHeader = new WaveFileHeader();
            mWaveFileHeader.writeFileHeader(mWaveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void writeWaveData(byte wave[]) {
        if (mWaveFileOutputStream != null) {
            try {
                mWaveFileOutputStream.write(wave);
                // Flushing after each chunk keeps the file on disk up to date with every call.
                mWaveFileOutputStream.flush();
                // int counter; finished stores this same value as the header's data size.
                dataLength += wave.length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This must follow a prepare call; if no output stream is open, nothing is done.
     */
    public void finished() {
        if (mWaveFileOutputStream == null) {
            return;
        }
        try {
            mWaveFileOutputStream.close();
            mWaveFileOutputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Rewrites the header in place with the byte count gathered since prepare, giving the
        // final sizes.
        mWaveFileHeader.setDataSize(dataLength);
        mWaveFileHeader.writeFileHeader(mWaveFile);
        mWaveFileHeader = null;
    }
}
