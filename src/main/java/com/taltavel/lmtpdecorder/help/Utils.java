/*
 * Static helpers that swap byte order for little-endian file fields and that manage the recording
 * directory.
 */
package com.taltavel.lmtpdecorder.help;

import android.os.Environment;

import java.io.File;

/**
 * 常用工具类，处理大小端，文件夹操作等
 */
public class Utils {

    /**
     * 16位整形大端小端转换，小端转大端也走这个方法
     * @param i
     * @return
     */
    public static short BigEndian2LittleEndian16(short i) {
        // Swaps the two bytes, so 0x1234 becomes 0x3412; applying it twice gives back the original
        // value.
        return (short) (((i & 0xFF) << 8) | ((i >> 8) & 0xFF));
    }

    /**
     * 32位整形大端小端转换，小端转大端也走这个方法
     * @param i
     * @return
     */
    public static int BigEndian2LittleEndian32(int i) {
        // Reverses the four bytes, so 0x12345678 becomes 0x78563412; the mask after each shift
        // drops the sign-extended bits of negative inputs.
        return (i & 0x000000FF) << 24 | (i >> 8 & 0x000000FF) << 16
                | (i >> 16 & 0x000000FF) << 8 | i >> 24 & 0x000000FF;
    }

    /**
     * 数据文件路径
     * @return
     */
    public static File getRecordFilePath() {
        File path = new File(Environment.getExternalStorageDirectory() + "/taltavel" + "/data");
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /**
     * 清理全部文件
     */
    public static void cleanRecordFiles() {
        File path = getRecordFilePath();
        // listFiles returns null when the path is not a readable directory.
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        int count = files.length;
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                // Only direct entries are deleted; File.delete does not remove a subfolder that
                // still has files in it.
                files[i].delete();
            }
        }

    }


}
