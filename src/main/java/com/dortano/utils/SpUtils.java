/*
 * Both methods open the same private preferences file on every call, so a key written by put can
 * be read back by get with a default of the same type.
 */
package com.dortano.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK 的 SharedPreferences 存取，值的类型由传入值（或默认值）决定 */
public class SpUtils {
    private static final String FILE_NAME = "dortano_sdk";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double and null included, is stored as its string form, so null
            // becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while the new value can be read at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default reaches this line and is returned when the key is missing; a default of
        // any other unlisted type fails the String cast.
        return sp.getString(key, (String) defaultValue);
    }
}
