// Stand-in for the JPush client's cn.jpush.android.api.JPushInterface (JPush SDK not served). No network and
// no push server: every setting is kept locally (SharedPreferences "jpush_standin" of the app), setAlias
// stores the alias and answers 0 on the main thread. The constants are the broadcast action/extra names that
// receiver.MyReceiver and the manifest use.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    static boolean debugMode;
    static BasicPushNotificationBuilder defaultBuilder;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).apply();
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        Set<String> opened = new HashSet<>(prefs(context).getStringSet("opened", new HashSet<String>()));
        opened.add(msgId);
        prefs(context).edit().putStringSet("opened", opened).apply();
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        prefs(context).edit().putInt("latestNotificationNumber", maxNum).apply();
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        prefs(context).edit().putInt("silenceStart", startHour * 60 + startMinute)
                .putInt("silenceEnd", endHour * 60 + endMinute).apply();
    }

    /** An empty alias clears it. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
    }
}
