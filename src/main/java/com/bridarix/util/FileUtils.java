/*
 * Byte-level file copy that creates the destination's parent directories first, and recursive
 * deletion of a file or directory tree. Failures are logged or reported as false rather than
 * thrown.
 */
package com.bridarix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /** 复制文件（自动创建目标目录） */
    public static boolean copyFile(String src, String dst) {
        File to = new File(dst);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        // Both streams close automatically, and any exception (missing source, unwritable target)
        // ends in false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            ILog.e("FileUtils", "copyFile " + e);
            return false;
        }
    }

    /** 删除文件或目录（递归） */
    public static boolean deleteDir(String path) {
        // A null path gives false without touching the file system.
        return path != null && delete(new File(path));
    }

    private static boolean delete(File f) {
        // This is null for a plain file or an unreadable directory, so only real directories
        // recurse.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory must be empty before it can be deleted. Only this
        // final result is returned, so a child failure shows up as false here.
        return f.delete();
    }
}
