/*
 * Wraps a single static Gson instance that every caller shares; Gson holds no per-call state, so
 * one instance serves all threads.
 */
package com.solmera.data.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One shared Gson for turning stored JSON text into objects and back.
 */
public class GsonSingle {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * A JSON array as a list of cls.
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // List<cls> is built at run time because erasure rules out writing it as a class literal;
        // with a plain List type Gson would fill the list with maps instead of cls objects.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
