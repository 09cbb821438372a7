/*
 * Sends the two signed HTTP POST requests of the cloud link: an authentication request that
 * obtains an access token and session key, and an upload of glucose records. Both carry a
 * millisecond timestamp, a random value from SignUtils, the access key and phone ID, and a
 * signature over these computed with SdkConfig.authSecret. uploadRecords reads the first stored
 * token as the access token and the second as the key for encrypting the record body; AuthCallback
 * stores these after a successful authentication. Responses are handled by AuthCallback and
 * UploadCallback.
 */
package com.dortano.auth;

import com.lidroid.sn.HttpUtils;
import com.lidroid.sn.http.RequestParams;
import com.lidroid.sn.http.client.HttpRequest;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.sdk.DeviceState;
import com.dortano.sdk.SdkConfig;
import com.dortano.utils.CryptoUtils;
import com.dortano.utils.LogUtil;
import com.dortano.utils.SignUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**接口认证助手类*/
public class Authenticator {

    /**
     * 发送认证请求
     * @param index 在接口内调用发命令
     */
    public static void sendAuthRequest(Integer index)
    {
        // A fresh HttpUtils and parameter set per call, so nothing is shared between requests.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        //当前的毫秒时间
        long time = System.currentTimeMillis();
        // The same time reading goes into the body as timeStamp and into the signature source, so
        // both must be built from this one value.
        String randomNumber = SignUtils.randomNumber(time , 16);

        params.addHeader("Content-Type" , "text/json");
        params.addHeader("X-Zc-Major-Domain" , "YOUR_MAJOR_DOMAIN");
        params.addHeader("X-Zc-Access-Mode" , "1");

        // Colons are stripped from the Bluetooth address, so AA:BB:CC:DD:EE:FF is sent as
        // AABBCCDDEEFF, and this form is used in both the signature source and the body.
        String deviceId = DeviceState.getDevice().getAddress().replace(":", "");
        // The signature covers this source string rather than the JSON body, so a field added to
        // the body is not signed unless it is also added here.
        String str1 = SignUtils.buildAuthSignSource(time + "",randomNumber ,deviceId, "",
                SdkConfig.authKey, SN_MainHandler.IMEI);

        JSONObject object = new JSONObject();
        try
        {
            object.put("timeStamp", time + "");
            object.put("randomNumber", randomNumber);
            object.put("deviceId",deviceId);
            object.put("deviceType", "1");
            object.put("accessKey", SdkConfig.authKey);
            object.put("phoneId", SN_MainHandler.IMEI);
            object.put("signature",SignUtils.sign(SdkConfig.authSecret,str1));

            String jsonBody=object.toString();
            StringEntity stringEntity = new StringEntity(jsonBody, "UTF-8");
            params.setBodyEntity(stringEntity);
            LogUtil.log("AuthenticateUtils" , jsonBody);
        } catch (Exception e) {
            // A failure here is only printed, and the request below is still sent with whatever
            // parameters were set.
            e.printStackTrace();
        }
        // The index is passed through so AuthCallback can send the follow-up command once the
        // token is stored.
        httpUtils.send(HttpRequest.HttpMethod.POST , SdkConfig.getAuthMethodName() ,params ,
                new AuthCallback(index));
    }

    /**
     * 发送数据请求
     * @param dataList
     */
    public static <T> void uploadRecords(ArrayList<T> dataList){
        // Nothing is uploaded for the TRUE_METRIX_AIR protocol, and no callback runs in that case.
        if(SdkConfig.protocolVersion!= ProtocolVersion.TRUE_METRIX_AIR){
            HttpUtils httpUtils =new HttpUtils();
            RequestParams params=new RequestParams();
            long time = System.currentTimeMillis();
            String randomNumber = SignUtils.randomNumber(time, 16);
            params.addHeader("Content-Type" , "text/json");
            params.addHeader("X-Zc-Major-Domain" , "YOUR_MAJOR_DOMAIN");
            params.addHeader("X-Zc-Access-Mode" , "1");
            String jsonBody =null;

            try {
                JSONObject head =new JSONObject();
                JSONObject object=new JSONObject();
                head.put("timeStamp", time + "");
                head.put("randomNumber", randomNumber);
                head.put("accessKey", SdkConfig.authKey);
                head.put("phoneId", SN_MainHandler.IMEI);
                // Index 0 of the stored tokens is the access token, which is both sent and signed;
                // index 1 is read later in buildUploadBody as the encryption key.
                String value = SugarDbHelper.getStoredTokens()[0];
                head.put("accessToken", value);
                // Upload signing covers the access token in place of the device ID used in the
                // authentication signature.
                String signatureBefore = SignUtils.buildUploadSignSource(time + "", randomNumber,value,
                        SdkConfig.authKey, SN_MainHandler.IMEI);

                String signature = SignUtils.sign(SdkConfig.authSecret, signatureBefore);
                head.put("signature",signature);


                object.put("head",head);
                object.put("reservedCode", "00");
                // msgData holds the encrypted string rather than nested JSON; if buildUploadBody
                // returns null, JSONObject.put removes the key, so msgData is left out.
                String body=buildUploadBody(dataList);
                object.put("msgData",body);
                jsonBody=object.toString();
                StringEntity stringEntity = new StringEntity(jsonBody, "UTF-8");
                params.setBodyEntity(stringEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list itself goes to UploadCallback so the same records can be marked uploaded
            // when the server accepts them.
            httpUtils.send(HttpRequest.HttpMethod.POST,SdkConfig.getSendDataMethodName(),params,
                    new UploadCallback(dataList));
        }

    }


    /**
     * Builds the record JSON and encrypts its text with the second stored token, returning null if
     * JSON building or encryption throws. The type of the first element picks the branch for the
     * whole list, so the list must be non-empty and hold a single record type.
     */
    private static  <T> String buildUploadBody(ArrayList<T> mDatas){
        JSONObject object=null;
        try {
            object=new JSONObject();
            // The count is sent as a string, for example "3".
            object.put("glucoseDataCount", mDatas.size() + "");
            JSONArray array=new JSONArray();
            if (mDatas.get(0) instanceof BloodSugarData){
                for (int i = 0; i < mDatas.size(); i++) {
                    JSONObject valueObject=new JSONObject();
                    BloodSugarData item=(BloodSugarData)mDatas.get(i);

                    // BloodSugarData entries all take the address from DeviceState, while
                    // BloodSugarRecord entries use their own stored address.
                    valueObject.put("deviceId",DeviceState.getDevice().getAddress().replace(":", ""));
                    valueObject.put("unit", "1");
                    float bloodSugarValue = item.getBloodSugarValue();

                    // The pattern ".00" always gives two decimals and requires no integer digit:
                    // 5.6 becomes "5.60" and 0.5 becomes ".50".
                    DecimalFormat df = new DecimalFormat(".00");
                    valueObject.put("result", df.format(bloodSugarValue));
                    valueObject.put("deviceType", "1");
                    valueObject.put("foodStatus", "1");
                    // Milliseconds are divided down to whole seconds, so 1500 ms since the epoch
                    // is sent as "1".
                    long time = item.getCreatTime().getTime()/1000;
                    valueObject.put("testTime",time+"");
                    valueObject.put("isHistoricalData", item.getIsHistory());
                    array.put(i,valueObject);

                }
            }else {

                for (int i = 0; i < mDatas.size(); i++) {
                    JSONObject valueObject=new JSONObject();
                    BloodSugarRecord item=(BloodSugarRecord)mDatas.get(i);
                    valueObject.put("deviceId",item.getMacAddress().replace(":", ""));
                    valueObject.put("unit", "1");
                    // The record holds the glucose value as text, which is parsed here before the
                    // same two-decimal formatting.
                    double bloodSugarValue = Double.valueOf(item.getBloodSugar());
                    DecimalFormat df = new DecimalFormat(".00");
                    valueObject.put("result", df.format(bloodSugarValue));
                    valueObject.put("deviceType", "1");
                    valueObject.put("foodStatus", "1");
                    long time = item.getCreatTime().getTime()/1000;
                    valueObject.put("testTime",time+"");
                    valueObject.put("isHistoricalData", item.getIsHistory());
                    array.put(i,valueObject);

                }
            }

            object.put("glucoseDatas", array);


            String dataBody=object.toString();
            // The stored tokens are read again here, separately from the read in uploadRecords.
            String[] key = SugarDbHelper.getStoredTokens();
            String secret = key[1];
            try {
                String encrypt=CryptoUtils.encrypt(dataBody , secret);

                return encrypt;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
