/*
 * Manages a recording's output files: prepareWaveFile creates the .wav file with a header and
 * opens an append stream, and finished closes that stream, rewrites the header with dataLength and
 * then deletes the wave file. Alongside this, prepareMp3 opens the LAME encoder on an .mp3 path
 * taken from the wave file, encodeMp3 feeds it sample buffers and stopMp3 closes it, so
 * prepareWaveFile must run before prepareMp3.
 */
package com.taltavel.lmtpdecorder.record;

import android.util.Log;

import com.example.lame.lame.JNIMp3eNCODE;
import com.taltavel.lmtpdecorder.help.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRecord16 {
	private WaveFileHeader16 mWaveFileHeader = null;
	private File path = Utils.getRecordFilePath();
	private String mFileName = null;
	
	public static final String mWaveFileSuffix = ".wav";
	File mWaveFile = null;
	private FileOutputStream mWaveFileOutputStream = null;
	private int dataLength = 0;
	public  static String LAMETAG="LAME_MAIN";
	public JNIMp3eNCODE mLamp = null;
	
	public FileRecord16() {
		//current time as file name
		mFileName = String.valueOf(System.currentTimeMillis());
	}
	
	public void prepareWaveFile(File path, String fname) {
		dataLength = 0;
		
		try {
			mWaveFile = new File(path, fname + mWaveFileSuffix);
			// Append mode, so the header written next through a separate RandomAccessFile stays at
			// the start and later writes land after it; if opening fails, the stream stays null.
			mWaveFileOutputStream = new FileOutputStream(mWaveFile, true);
			
			mWaveFileHeader = new WaveFileHeader16();
			mWaveFileHeader.writeFileHeader(mWaveFile);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void finished() {
		if (mWaveFileOutputStream != null) {
			try {
				mWaveFileOutputStream.close();
				mWaveFileOutputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (mWaveFileHeader != null) {
			mWaveFileHeader.setDataSize(dataLength);
			mWaveFileHeader.writeFileHeader(mWaveFile);
			mWaveFileHeader = null;
		}
		
		if(mWaveFile != null)
			mWaveFile.delete();
	}
	
    public void prepareMp3() {
    	mLamp = JNIMp3eNCODE.getLamp();
		mLamp.getVersion();
		String filePath= mWaveFile.toString();
		// same name as the wave file, with .mp3 extension
		String mp3Path=filePath.substring(0, filePath.lastIndexOf("."))+".mp3";

		mLamp.initMp3(mp3Path);
    }

     public void stopMp3() {
        if (mLamp != null) {
            Log.e(LAMETAG, "stopMp3()... ");
            mLamp.closeMp3();
            
        }
    }
    
    public void encodeMp3(short[] buf, int offset, int read) {
    	 mLamp.encode(buf, read);
    }
}
