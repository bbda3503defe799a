/*
 * Collects a URL, parameters and flags through chained setters, then build turns them into a
 * DataSource. With isDisk it derives a cache key, appends the query string and passes a disk cache
 * built from a FileManager and a CacheExecutor to DataSourceFactory.create. Otherwise it appends
 * the query string and calls createCloud. The url field is rewritten in place, so each build works
 * from whatever url holds at that moment.
 */
package com.solmera.data.builder;

import android.content.Context;

import com.solmera.data.cache.DataCacheImp;
import com.solmera.data.executor.CacheExecutor;
import com.solmera.data.executor.ThreadExecutor;
import com.solmera.data.repository.datasource.DataSource;
import com.solmera.data.repository.datasource.DataSourceFactory;
import com.solmera.data.util.FileManager;
import com.solmera.data.util.UrlEncode;

import java.util.HashMap;

/**
 * Depict:存储库构造器。<br>
 */

public class RepositoryBuilder extends DataBuilder {

    private final Context mContext;
    private final int type;

    public RepositoryBuilder(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public DataBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public DataBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public DataBuilder params(HashMap<String, String> map) {
        // Keeps the caller's map itself, so later addParam calls write into that map, and a null
        // argument makes build fail when it iterates the parameters.
        params = map;
        return this;
    }

    @Override
    public DataBuilder isDisk(boolean isDisk) {
        this.isDisk = isDisk;
        return this;
    }

    @Override
    public DataBuilder isEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
        return this;
    }

    @Override
    public DataBuilder isResetCache(boolean isResetCache) {
        this.isResetCache = isResetCache;
        return this;
    }

    @Override
    public DataSource build() {
        addCommonParams();
        if (isDisk) {
            // The key is taken before the query is appended. Example: url "/api/list" with page=1
            // gives the key "/api/list&page=1" and then the url "/api/list?page=1".
            cacheUrl = getCacheKey();
            url += "?" + toUriString();
            FileManager fileManager = new FileManager();
            ThreadExecutor executor = new CacheExecutor();
            DataCacheImp cache = new DataCacheImp(mContext,fileManager,executor);

            return new DataSourceFactory(mContext,type,cache).create(url);
        } else {
            url += "?" + toUriString();
            return new DataSourceFactory(mContext,type).createCloud(url);
        }
    }

    private void addCommonParams(){

    }

    private String getEncryptParams(String url, HashMap<String, String> params, boolean isLogin) {

        return "";
    }

    /**
     * 将Map对象转化成uri
     */
    private String toUriString() {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so pairs come out in the map's order, not in
        // insertion order. An empty map yields an empty string, and the URL then ends in a bare
        // "?".
        for (String key : params.keySet()) {
            if (builder.length() > 1){
                builder.append("&");
            }
            builder.append(UrlEncode.encode(key));
            builder.append("=");
            builder.append(UrlEncode.encode(params.get(key)));
        }
        return builder.toString();
    }

    /**
     * 获取缓存key,key=url&param1=key1&param2=key2，不含access_token
     */
    private String getCacheKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        for (String key:params.keySet()){
            // access_token is left out so the same request made with a different token maps to the
            // same cache key.
            if (!key.equals("access_token")) {
                if (builder.length() > 1) {
                    builder.append("&");
                }
                builder.append(UrlEncode.encode(key));
                builder.append("=");
                builder.append(UrlEncode.encode(params.get(key)));
            }
        }
        return builder.toString();
    }
}
