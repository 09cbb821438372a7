/*
 * Handles the upload response: on status "00" it passes the same records to
 * SugarDbHelper.markUploaded. When the response cannot be parsed or the request fails, it clears
 * SN_MainHandler.isUploadBusy; any other status leaves that flag untouched here.
 */
package com.dortano.auth;

import com.lidroid.sn.exception.HttpException;
import com.lidroid.sn.http.ResponseInfo;
import com.lidroid.sn.http.callback.RequestCallBack;
import com.dortano.handler.SN_MainHandler;
import com.dortano.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class UploadCallback extends RequestCallBack<String> {
    /**
     * Raw list of whichever record type uploadRecords was given.
     */
    final ArrayList records;

    UploadCallback(ArrayList mDatas) {
        this.records = mDatas;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.log("AuthenticateUtils", "responseInfo.result:[" + responseInfo.result + "]");

        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String statusCode = object.getString("statusCode");
            if("00".equals(statusCode)) {
                SugarDbHelper.markUploaded(this.records);
            }
        } catch (Exception e) {
            LogUtil.log("AuthenticateUtils", "error" + e);
            SN_MainHandler.isUploadBusy = false;
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtil.log("AuthenticateUtils", "error" + s);
        SN_MainHandler.isUploadBusy = false;
    }
}
