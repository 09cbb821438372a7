package com.bridarix.util;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

    /** 标准 Base64，不换行 */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 解码标准或 base64url 文本，可无补位（如 JWT 的各段） */
    public static byte[] decode(String s) {
        String t = s.trim().replace('-', '+').replace('_', '/');
        return Base64.decode(t, Base64.DEFAULT);
    }
}
