/*
 * Checks the active network on each connectivity broadcast and queues one upload request for every
 * broadcast that passes the checks.
 */
package com.dortano.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortano.auth.SugarDbHelper;

/**
 * 网络恢复时，若有授权令牌且没有正在上传，立即启动一次待上传血糖记录的上传（8209），不必等上传定时器。
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final SN_MainHandler handler;

    ConnectivityReceiver(SN_MainHandler handler) {
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both leave info null,
        // which skips the upload.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The busy flag stops a second upload from being queued while one runs, and the token
        // check skips uploading when no tokens are stored.
        if (info != null && info.isConnected() && !SN_MainHandler.isUploadBusy
                && SugarDbHelper.getStoredTokens() != null) {
            handler.sendEmptyMessage(8209);
        }
    }
}
