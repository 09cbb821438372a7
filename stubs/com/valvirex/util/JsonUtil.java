// Stand-in for the video-call SDK's com.valvirex.util.JsonUtil (SDK not served): JSON through Gson; a
// ByteBuffer is read as UTF-8 text from its position to its limit.
package com.valvirex.util;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T toObject(ByteBuffer buffer, Class<T> type) {
        return GSON.fromJson(StandardCharsets.UTF_8.decode(buffer.duplicate()).toString(), type);
    }
}
