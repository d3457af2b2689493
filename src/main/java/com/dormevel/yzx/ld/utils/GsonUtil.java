/*
 * Converts objects to JSON text and back through one shared Gson instance that uses Gson's default
 * settings.
 */
package com.dormevel.yzx.ld.utils;

import com.google.gson.Gson;

/** JSON text to and from objects. */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
