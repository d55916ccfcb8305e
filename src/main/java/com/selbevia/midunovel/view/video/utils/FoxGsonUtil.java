/*
 * Parses JSON into the given class with a fresh Gson each call; null or empty JSON gives null.
 */
package com.selbevia.midunovel.view.video.utils;

import com.google.gson.Gson;

/**
 * JSON to bean, through Gson.
 */
public class FoxGsonUtil {

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
