// Stand-in for the JPush client's cn.jpush.android.api.TagAliasCallback (JPush SDK not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 = done; the real SDK answers 6002 on a time-out. */
    void gotResult(int code, String alias, Set<String> tags);
}
