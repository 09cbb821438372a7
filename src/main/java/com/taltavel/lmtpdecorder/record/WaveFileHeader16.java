/*
 * Builds and writes the 44-byte header of a mono, 16-bit PCM WAV file. writeFileHeader overwrites
 * bytes 0 to 43 in place with the fixed format fields and the two size fields that setDataSize
 * fills in, so it can be called once before the data and again afterwards to set the sizes.
 */
package com.taltavel.lmtpdecorder.record;

import com.taltavel.lmtpdecorder.help.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WaveFileHeader16 {
	public static final byte[] sRiffID = {'R', 'I', 'F', 'F'};
	public static final byte[] sRiffFormat = {'W', 'A', 'V', 'E'};
	public static final byte[] sFmtID = {'f', 'm', 't', ' '};
	public static final byte[] sDataID = {'d', 'a', 't', 'a'};
	public static final int sFmtSize = 16;
	public static final short sChannels = 1;
	public static final short sFormatTag = 1;
	public static final int sSamplesPerSec = 4000;
	/**
	 * Byte rate is samples per second times block align, 4000 * 2 = 8000; block align is channels
	 * times bits per sample over 8, 1 * 16 / 8 = 2.
	 */
	public static final int sAvgBytesPerSec = 8000;
	public static final short sBlockAlign = 2;
	public static final short sBitsPerSample = 16;
	
	public int mRiffSize;
	public int mDataSize;
	
	public void writeFileHeader(File waveFile) {
		try {
			RandomAccessFile ram = new RandomAccessFile(waveFile, "rw");
			
			ram.seek(0);
			ram.write(sRiffID);
			// RandomAccessFile writes big-endian, so each multi-byte value is byte-swapped to give
			// WAV's little-endian order.
			ram.writeInt(Utils.BigEndian2LittleEndian32(mRiffSize)); //after write 4 bytes, pos = 8
			ram.write(sRiffFormat); //after write 4 bytes, pos = 12
			
			ram.write(sFmtID); //after write 4 bytes, pos = 16
			ram.writeInt(Utils.BigEndian2LittleEndian32(sFmtSize)); //pos = 20
			ram.writeShort(Utils.BigEndian2LittleEndian16(sFormatTag)); //pos = 22
			ram.writeShort(Utils.BigEndian2LittleEndian16(sChannels)); //pos = 24
			ram.writeInt(Utils.BigEndian2LittleEndian32(sSamplesPerSec)); //pos = 28
			ram.writeInt(Utils.BigEndian2LittleEndian32(sAvgBytesPerSec)); //pos = 32
			ram.writeShort(Utils.BigEndian2LittleEndian16(sBlockAlign)); //pos = 34
			ram.writeShort(Utils.BigEndian2LittleEndian16(sBitsPerSample)); //pos = 36
			
			ram.write(sDataID); //pos = 40
			ram.writeInt(Utils.BigEndian2LittleEndian32(mDataSize)); //pos = 44;
			
			ram.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setDataSize(int size) {
		// Example: size 8000 gives mRiffSize 8036.
		mRiffSize = 44 - 8 + size; //headercontent not count, minus 8
		mDataSize = size;
	}
}
