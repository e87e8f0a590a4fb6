/*
 * One static map is shared by all callers and holds objects under string keys until they are
 * overwritten.
 */
package com.velratix.schoolu.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面之间传递对象的内存缓存; get/getCache 与 put/putCache 读写同一份数据
 */
public class CacheUtils {
    /**
     * Entries are never removed. get returns null both for a missing key and for a stored null
     * value.
     */
    private static final Map<String, Object> cache = new HashMap<>();

    public static void put(String key, Object value) {
        cache.put(key, value);
    }

    public static Object get(String key) {
        return cache.get(key);
    }

    public static void putCache(String key, Object value) {
        put(key, value);
    }

    public static Object getCache(String key) {
        return get(key);
    }
}
