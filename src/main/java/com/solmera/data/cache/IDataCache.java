package com.solmera.data.cache;

import com.solmera.data.callback.DataCallback;

/**
 * Depict:数据缓存接口。<br>
 */

public interface IDataCache {

    /**
     * 从缓存中异步获取相关的值
     *
     * @param key      关键字
     * @param callback 回调函数
     */
    void get(String key, DataCallback callback);

    /**
     * 从缓存中同步获取数据.
     *
     * @param key 关键字,如url
     * @return 缓存中的数据
     */
    String get(String key);

    /**
     * 将关键字和pair添加进缓存，或者更新之前的pair。
     *
     * @param key   关键字,例如url
     * @param value 值,例如json数据
     */
    void put(String key, String value);

    /**
     * 判断该键是否存在有效的缓存
     *
     * @param key 关键字,例如url + param
     * @return true：存在，false：不存在
     */
    boolean isCached(String key);

    /**
     * 判断key对应的缓存是否已经过期
     *
     * @param key 关键字,例如url + param
     * @return true：已过期，false：未过期
     */
    boolean isExpired(String key);

    /**
     * 清除key对应的缓存
     * @param key 关键字
     */
    void evict(String key);

    /**
     * 清除缓存
     */
    void evictAll();

    /**
     * 创建缓存
     */
    void newCache(String url, String response);
}
