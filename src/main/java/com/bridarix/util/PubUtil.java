/*
 * Unit and text helpers: converting sp to pixels with the display's font scale, and mapping
 * full-width characters to half-width.
 */
package com.bridarix.util;

import android.content.Context;

/**
 * 公共工具
 */
public class PubUtil {

    public static int sp2px(Context ct, int sp) {
        // Adding 0.5 rounds to nearest: 13 sp at scaledDensity 1.5 is 19.5, which gives 20.
        return (int) (sp * ct.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 全角字符转半角（全角空格转普通空格） */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
