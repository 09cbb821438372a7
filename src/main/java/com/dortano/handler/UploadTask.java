/*
 * Reads the pending batch once and hands it whole to Authenticator.uploadRecords. The busy flag is
 * shared with ConnectivityReceiver, which checks it before queueing another upload.
 */
package com.dortano.handler;

import com.dortano.auth.Authenticator;
import com.dortano.auth.BloodSugarRecord;
import com.dortano.auth.SugarDbHelper;

import java.util.ArrayList;

/**
 * 上传线程（8209）：把尚未经服务器确认的血糖记录（每次至多 100 条）上传；没有待传记录时清除忙标志，
 * 上传结果由 UploadCallback 处理。
 */
class UploadTask implements Runnable {
    UploadTask(SN_MainHandler handler) {
    }

    @Override
    public void run() {
        ArrayList<BloodSugarRecord> records = SugarDbHelper.getPendingRecords();
        // A null list counts the same as an empty one.
        if (records == null || records.isEmpty()) {
            SN_MainHandler.isUploadBusy = false;
            return;
        }
        Authenticator.uploadRecords(records);
    }
}
