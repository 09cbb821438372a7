/*
 * Lazily created singleton that wraps JPushInterface calls for start-up, notification style,
 * opened-event reporting, notification count, quiet hours and alias binding. setAlias is the only
 * path that keeps state. It remembers the context, and its callback records in WYSp whether a
 * non-empty alias was bound. For result code 6002 it schedules a retry through mHandler sixty
 * seconds later, and for any other failing code it shows a toast. The handler's retry calls
 * setAlias again with the remembered context, so the retry repeats each time 6002 comes back.
 */
package com.selbetor.jl.jlyf.api.engine;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bridarix.common.Common;
import com.bridarix.util.ILog;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.util.CommonUtil;

import java.util.Set;

public class JPushEngine {
    private static JPushEngine instance;
    private static final int MSG_SET_ALIAS = 0;
    private Context mContext;

    private JPushEngine() {

    }

    public static JPushEngine getInstance() {
        // The first call builds the instance, and with it mHandler, on the calling thread.
        if (instance == null)
            instance = new JPushEngine();
        return instance;
    }

    public void init(Context context) {
        JPushInterface.setDebugMode(Common.JPUSH_DEBUG);     // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);     // 初始化 JPush
    }

    /**
     * 自定义通知样式
     *
     * @param context
     */
    public void customDefaultNotificationStyle(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;  // 设置通知栏显示图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
        // The defaults are sound and lights only; vibration is not included.
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS; // 设置为铃声与闪光灯
        JPushInterface.setDefaultPushNotificationBuilder(builder); // 应用全局默认的通知栏样式
    }

    /**
     * 主动上传通知打开事件
     *
     * @param context
     * @param msgId
     */
    public void reportNotificationOpened(Context context, String msgId) {
        JPushInterface.reportNotificationOpened(context, msgId);
    }

    /**
     * 更改最新显示的通知数量
     *
     * @param context
     * @param maxNum
     */
    public void setLatestNotifactionNumber(Context context, int maxNum) {
        JPushInterface.setLatestNotificationNumber(context, maxNum);
    }

    /**
     * 设定静默时间
     *
     * @param context
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    public void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        JPushInterface.setSilenceTime(context, startHour, startMinute, endHour, endMinute);
    }

    /**
     * 设置极光别名
     *
     * @param alias
     */
    public void setAlias(final Context context, final String alias) {
        // Saved for the delayed retry. Each call overwrites it, so a pending retry uses the
        // context of the most recent setAlias call.
        mContext = context;
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                switch (code) {
                    case 0:
                        // Success with an empty alias means the alias was cleared, so the flag is
                        // stored as false.
                        if (alias.equals("")) {
                            WYSp.putBoolean("jpush.successed", false);
                            ILog.y("WYSp.getBoolean(PubConstant.IS_ALIAS_SUCCESSED, false)=====" + WYSp.getBoolean("jpush.successed", false));
                        } else {
                            WYSp.putBoolean("jpush.successed", true);
                            ILog.y("WYSp.getBoolean(PubConstant.IS_ALIAS_SUCCESSED, false)+++++" + WYSp.getBoolean("jpush.successed", false));
                        }
                        break;
                    case 6002:
                        // The alias rides in msg.obj, and the message fires after 1000 * 60 =
                        // 60,000 ms; there is no limit on the number of retries.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(
                                        MSG_SET_ALIAS, alias
                        ), 1000 * 60);
                        break;
                    default:
                        CommonUtil.makeCustomToast(context, "设置别名失败");
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs JPushEngine, so
     * that thread must have one or construction throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    ILog.y("Set alias int handler+++++" + msg.obj);
                    // msg.obj holds the alias String put into the retry message by the callback
                    // above.
                    setAlias(mContext, (String) msg.obj);
                    break;
            }
        }
    };
}
