/*
 * Shared request paths, network error message strings and flags used across the app.
 */
package com.bridarix.common;

import com.bridarix.cache.PWYSp;

public class Common {
    public static final String NEW_UPLOAD_MSG = "/api/consult/msg/send";

    /**
     * Read once when the class is first loaded, from PWYSp under the PubConstant.SP_USER key; not
     * final, so it can be reassigned later.
     */
    public static String APPID = PWYSp.getString(PubConstant.SP_USER, "");

    /** 上传图片 */
    public static final String UPLOAD_FILE = "/api/file/upload";

    public static final String NO_NETWORK = "network error";

    public static final String TIMEOUT = "network timeout";

    public static final String SAVE_TJ = "/api/test/data/txy/save/tj";
    public static final String SAVE_TX = "/api/test/data/txy/save/tx";

    public static final boolean LOGOUT = true;

    public static boolean JPUSH_DEBUG = true;
}
