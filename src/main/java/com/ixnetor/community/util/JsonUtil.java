/*
 * Uses one shared Gson; the arguments come class first and text second, the reverse of Gson's
 * fromJson.
 */
package com.ixnetor.community.util;

import com.google.gson.Gson;

/**
 * JSON 文本转对象
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }
}
