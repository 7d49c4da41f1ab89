/*
 * Wraps one static Gson that is shared by all conversions between beans and JSON text.
 */
package com.telvotor.sportsbox.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from beans through one Gson instance.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // Builds the List<cls> type at run time. With plain List.class, Gson would not know the
        // element type and would give maps instead of beans.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
