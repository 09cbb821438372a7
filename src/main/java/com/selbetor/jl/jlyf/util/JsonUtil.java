/*
 * Forwards list parsing and object serialising unchanged to GsonUtil and its shared Gson.
 */
package com.selbetor.jl.jlyf.util;

import java.util.List;

/**
 * JSON 与对象互转
 */
public class JsonUtil {

    public static <T> List<T> json2List(String json, Class<T> cls) {
        return GsonUtil.GsonToList(json, cls);
    }

    public static String bean2Json(Object bean) {
        return GsonUtil.GsonString(bean);
    }
}
