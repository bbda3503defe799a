/*
 * Abstract fluent builder holding the request URL, a mutable parameter map and three flags that
 * default to no disk cache, encryption on and no cache reset; each setter returns the builder so
 * calls chain before build produces a DataSource.
 */
package com.solmera.data.builder;

import com.solmera.data.repository.datasource.DataSource;

import java.util.HashMap;

public abstract class DataBuilder {
    protected String url;
    protected HashMap<String, String> params = new HashMap<>();
    protected boolean isDisk = false;
    protected boolean isEncrypt = true;
    protected boolean isResetCache = false;
    protected String cacheUrl;

    public abstract DataSource build();

    public abstract DataBuilder url(String url);

    public abstract DataBuilder addParam(String key, String value);

    public abstract DataBuilder params(HashMap<String, String> map);

    public abstract DataBuilder isDisk(boolean isDisk);

    public abstract DataBuilder isEncrypt(boolean isEncrypt);

    public abstract DataBuilder isResetCache(boolean isResetCache);
}
