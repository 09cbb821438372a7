/*
 * Handles JPush broadcasts. For a notification-opened event it reports the notification ID through
 * the JPushEngine singleton, then copies the intent extras into a string map. It then parses the
 * JSON payload under the EXTRA key into a flat key/value map. If that map's "key" is
 * "report_analyse", it opens TaijianReportDetailActivity for the given report_id.
 */
package com.selbetor.jl.jlyf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.api.engine.JPushEngine;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.taxin.TaijianReportDetailActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored entirely, so nothing is logged or reported for
        // them.
        if (null != bundle) {
            JPushEngine pe = JPushEngine.getInstance();
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            ILog.y("extras:" + extras);
            // Only the notification-opened action goes on to reporting and navigation; any other
            // action stops after logging the raw extra.
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                //处理推送push进来的消息
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                //回报
                pe.reportNotificationOpened(context, notifactionId + "");
                ILog.y("[MyReceiver] 用户点击打开了通知的ID: " + notifactionId);
                // The open is reported before the payload is examined, so it is reported even when
                // the payload has no usable key.
                processUserClickMessage(context, bundle);
            }
        }
    }

    /**
     * 处理用户点击消息
     * @param context
     * @param bundle
     */
    private void processUserClickMessage(Context context, Bundle bundle){
        final HashMap<String, String> extra = getExtra(bundle);
        HashMap<String, String> params = getKeyValue(extra);
        // A missing or blank "key" ends handling silently, e.g. a payload of {"key":" "} launches
        // nothing.
        if (params.containsKey("key") && !params.get("key").trim().equals("")) {
            if (params.get("key").equals("report_analyse")) {
                //报告解读报告
                String report_id = params.get("report_id");
                System.out.println("report_id = " + report_id);
                Intent it = new Intent(context, TaijianReportDetailActivity.class);
                it.putExtra("reportId", report_id);
                it.putExtra("time", -1L);
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver Context
                // rather than an Activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        }
    }

    /**
     * Builds one newline-prefixed "key:..., value:..." line per entry. The notification ID is read
     * as an int and the connection-change entry as a boolean; every other key is read as a string.
     * A null bundle yields "".
     */
    private static String printBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * String.valueOf turns a null value into the text "null" and non-string values, such as the
     * int notification ID, into their text form.
     */
    private static HashMap<String, String> getExtra(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, String.valueOf(bundle.get(key)));
        }
        return map;
    }

    /**
     * Returns an empty map when EXTRA is absent, blank, or fails to parse. Because getExtra stores
     * a null EXTRA as "null", that text reaches the parser and its failure is caught here. Only
     * top-level keys are copied.
     */
    private static HashMap<String, String> getKeyValue(HashMap<String, String> extra) {
        HashMap<String, String> keyValue = new HashMap<>();
        if (extra != null && extra.containsKey("cn.jpush.android.EXTRA")) {
            String string = extra.get("cn.jpush.android.EXTRA");
            if (string != null && !string.trim().equals("")) {
                try {
                    JSONObject jsb = CommonUtil.parseJsonString(string);
                    Iterator<String> keyIter = jsb.keys();
                    String key;
                    String value;
                    while (keyIter.hasNext()) {
                        key = keyIter.next();
                        // optString stores non-string values as text, e.g. {"report_id":123}
                        // yields "123".
                        value = jsb.optString(key);
                        keyValue.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return keyValue;
    }

}
