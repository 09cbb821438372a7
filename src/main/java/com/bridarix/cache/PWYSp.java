/*
 * Static wrapper around one private SharedPreferences file. Init opens it once from a Context.
 * Each getter returns the stored value or the given default, and each putter stages one key and
 * commits with apply. Init must be called before any other method, because they all use the static
 * field it sets.
 */
package com.bridarix.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，须先在 Application 中 Init
 */
public class PWYSp {
    private static final String NAME = "pwy_sp";
    /**
     * Null until Init runs; every accessor dereferences it.
     */
    private static SharedPreferences sp;

    public static void Init(Context ct) {
        sp = ct.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply returns at once and writes to disk in the background; a read right after still
        // sees the new value through the in-memory copy.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
