/*
 * Shows a short toast centred on the screen instead of at the default toast position.
 */
package com.bridarix.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CommonUtil {
    public static void makeCustomToast(Context ct, String msg) {
        Toast toast = Toast.makeText(ct, msg, Toast.LENGTH_SHORT);
        // Centring uses zero x and y offsets, so the toast sits exactly at the middle of the
        // screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
