/*
 * Turns objects into JSON, and JSON back into one object or a typed list, all through one shared
 * Gson instance.
 */
package com.selbetor.jl.jlyf.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtil {
    /**
     * A single instance is reused by every call, so no per-call Gson setup is needed.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        // getParameterized builds the List<cls> type at run time, so elements come back as cls
        // objects rather than generic maps. Null or empty json yields null.
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
