/*
 * Handles the authentication response: on status "00" it stores the returned access token, expiry
 * and session key together with the device address and BLE state, then optionally sends the
 * authentication command to the device. A malformed response or an HTTP failure is reported
 * through MessageDispatcher.sendError with fixed codes.
 */
package com.dortano.auth;

import com.lidroid.sn.exception.HttpException;
import com.lidroid.sn.http.ResponseInfo;
import com.lidroid.sn.http.callback.RequestCallBack;
import com.dortano.command.ProtoBufFrame;
import com.dortano.handler.MessageDispatcher;
import com.dortano.handler.SN_MainHandler;
import com.dortano.sdk.DeviceState;
import com.dortano.utils.LogUtil;

import org.json.JSONObject;

final class AuthCallback extends RequestCallBack<String> {
    /**
     * Null means authenticate only; otherwise it is passed to ProtoBufFrame.sendAuth after the
     * token is saved.
     */
    final Integer callbackCode;

    AuthCallback(Integer index) {
        this.callbackCode = index;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 响应中含有访问令牌和会话密钥，不写入日志
        LogUtil.log("AuthenticateUtils", "responseInfo received");

        try {
            JSONObject object = new JSONObject((String)responseInfo.result);
            LogUtil.log("AuthenticateUtils", "statusCode:" + object.optString("statusCode"));
            String statusCode = object.getString("statusCode");
            // Any other status stores nothing and reports no error.
            if("00".equals(statusCode)) {
                AccessToken access = new AccessToken();
                access.setAccessToken(object.getString("accessToken"));
                // The round trip through Long checks and normalises the expiry, so "0042" is
                // stored as "42" and non-numeric text throws into the error path.
                access.setExpire(String.valueOf(Long.valueOf(object.getString("accessTokenExpire")).longValue()));
                access.setSessionKey(object.getString("sessionKey"));
                access.setDeviceId(DeviceState.getDevice().getAddress());
                access.setBleState(SN_MainHandler.isBleState());
                SugarDbHelper.saveAccessToken(access);
                if(this.callbackCode != null) {
                    ProtoBufFrame.sendAuth(this.callbackCode.intValue());
                }
            }
        } catch (Exception e) {
            LogUtil.log("AuthenticateUtils", "error" + e);
            MessageDispatcher.sendError(8205, 16);
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtil.log("AuthenticateUtils", "error" + s);
        MessageDispatcher.sendError(8205, 16);
    }
}
