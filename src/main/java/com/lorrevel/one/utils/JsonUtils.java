/*
 * Converts between JSON text and Java objects with Gson. One shared Gson instance, set in the
 * static initializer, serves toJson, fromJson, fromJsonList and the two map readers. fromJsonArray
 * instead makes its own Gson and reads a parsed JsonArray element by element, and four more names
 * delegate to it.
 */
package com.lorrevel.one.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
json工具类
 */
public class JsonUtils {
    private static Gson gson = null;
    static {
        if (gson == null)
            gson = new Gson();
    }

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private JsonUtils() {}

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null)
            gsonString = gson.toJson(object);
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null)
            t = gson.fromJson(gsonString, cls);
        return t;
    }

    /**
     * 转成list
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> fromJsonList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized builds the List-of-cls type at runtime, so elements are built as
            // cls instances.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }
    /**逐个元素解析为指定类型的list*/
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        Gson gson = new Gson();

        List<T> list = new ArrayList<T>();
        // getAsJsonArray throws when the text is not a JSON array, and the exception reaches the
        // caller. An empty array gives an empty list, not null.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for(JsonElement elem: array){
            list.add(gson.fromJson(elem, clazz));
        }

        return list;
    }
    /** fromJsonArray under the names some screens use */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return fromJsonArray(json, clazz);
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> fromJsonListMap(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

}
