/*
 * Keeps objects in a static in-memory map shared by all callers and keyed by string, so one screen
 * can leave an object and another fetch it. The map is created by the first accepted setObject;
 * until then every read, pop, remove and clear finds no map and returns null or does nothing.
 */
package com.solmera.data.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 对象共享存储
 * 一个临时存储器，用于存储少量的不需要持久化存储的临时存储
 * 适用于不同页面之间对象传递
 * 保持单例模式，保证内存的统一性
 */

public class ObjectSessionStore {
    private static Map<String, Object> session = null;

    public ObjectSessionStore() {
    }

    /**
     * 设置特定键的指定对象
     * 如果已存在，会替换原有的值
     *
     * @param key:
     * @param object:
     */
    public static void setObject(String key, Object object) {
        // Null keys and null values are dropped without notice, so a null from getObject or
        // popObject always means the key is absent.
        if (key != null && object != null) {
            if (session == null) {
                session = new HashMap<>();
            }

            session.put(key, object);
        }
    }

    /**
     * 向session空间中添加一个对象，并且获得一个唯一标识，可以通过这个标识返回这个对象
     * 这种存储方式适用于一次性的，无需end的标识符
     *
     * @param object:
     * @return:
     */
    public static String insertObject(Object object) {
        if (object == null) {
            return "";
        } else {
            UUID uuid = UUID.randomUUID();
            // Keys take the form "<class hash code>$<random UUID>"; a null object yields ""
            // instead of a key.
            String keyPrefix = ObjectSessionStore.class.hashCode() + "$";
            String key = keyPrefix + uuid.toString();
            setObject(key, object);
            return key;
        }
    }

    /**
     * 获取指定key的对象
     * 使用后对象不会从session池中删除
     *
     * @param key:
     * @return:
     */
    public static Object getObject(String key) {
        return session != null && key != null && session.containsKey(key) ? session.get(key) : null;
    }

    /**
     * 获取指定key的对象
     * 使用后对象会从session池中删除
     *
     * @param key:
     * @return:
     */
    public static Object popObject(String key) {
        if (session != null && key != null && session.containsKey(key)) {
            Object object = session.get(key);
            session.remove(key);
            return object;
        } else {
            return null;
        }
    }

    /**
     * 删除指定key的对象
     *
     * @param key:
     */
    public static void removeObject(String key) {
        if (session != null && key != null && session.containsKey(key)) {
            session.remove(key);
        }
    }

    /**
     * 清空所有对象
     */
    public static void clearAllObjects() {
        if (session != null) {
            session.clear();
        }
    }
}
