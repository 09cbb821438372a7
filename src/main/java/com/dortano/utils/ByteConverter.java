package com.dortano.utils;

/** 字节与数值的转换 */
public class ByteConverter {
    /** Sum of len bytes from off, modulo 256: the SN frame checksum. */
    public static byte checksum(byte[] buf, int off, int len) {
        byte sum = 0;
        for (int i = off; i < off + len; i++) {
            sum += buf[i];
        }
        return sum;
    }

    /**
     * A big-endian 16-bit reading in tenths: the meter sends glucose in 0.1 mmol/L (and temperature in
     * 0.1 degree), so 0x00 0x3A gives 5.8.
     */
    public static float combine(int hi, int lo) {
        return ((hi << 8) | lo) / 10f;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
