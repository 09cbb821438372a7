/*
 * Computes MD5 digests of UTF-8 strings or of file contents and renders the 16 bytes as 32
 * lowercase hex chars.
 */
package com.bridarix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class MD5Util {

    /** 字符串按 UTF-8 取 MD5 */
    public static String encode(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure here, including a null s, comes out as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** 文件内容的 MD5，读取失败返回 null */
    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            // Streams the file in 8 KB blocks, so large files are never held in memory whole.
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            ILog.e("MD5Util", "getMD5 " + e);
            // Returns null, not an empty string, for an unreadable file, so callers must check for
            // it.
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf undoes sign extension: byte -1 (0xff) becomes "ff", and 0x0a
            // becomes "0a" with its leading zero.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
