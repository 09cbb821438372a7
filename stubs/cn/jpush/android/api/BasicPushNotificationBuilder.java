// Stand-in for the JPush client's cn.jpush.android.api.BasicPushNotificationBuilder (JPush SDK not served):
// holds the style of the notifications the push client would post.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
