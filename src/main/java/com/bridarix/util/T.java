/*
 * Shows a short-duration Toast with the given text.
 */
package com.bridarix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {

    public static void showShort(Context ct, CharSequence msg) {
        Toast.makeText(ct, msg, Toast.LENGTH_SHORT).show();
    }
}
