/*
 * Shows a titled alert dialog with a single OK button, optionally calling back when that button is
 * pressed.
 */
package com.bridarix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 提示对话框
 */
public class DialogToastUtil {

    public static void showMessage(Context ct, String msg) {
        showMessage(ct, msg, null);
    }

    /** 点击“确定”后关闭对话框并回调 listener（参数 View 为 null） */
    public static void showMessage(Context ct, String msg, final View.OnClickListener listener) {
        // With a listener, the dialog cannot be dismissed by the back key or an outside tap, so
        // the only way out is OK and the callback always runs. Without a listener it can be
        // cancelled freely.
        new AlertDialog.Builder(ct)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(listener == null)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        // The callback receives a null View because there is no clicked view to
                        // pass.
                        listener.onClick(null);
                    }
                })
                .show();
    }
}
