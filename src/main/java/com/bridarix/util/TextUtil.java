/*
 * Null-safe emptiness checks for text, plus a helper that turns null strings into empty strings.
 */
package com.bridarix.util;

/**
 * 字符串判空工具
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** null 转为 "" */
    public static String fomat(String s) {
        return s == null ? "" : s;
    }
}
