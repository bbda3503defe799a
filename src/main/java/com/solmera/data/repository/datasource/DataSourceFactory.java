/*
 * Builds data sources that share one method code and an optional cache. Each call makes a new
 * ProcessResponse from the stored context and cache and wraps it with the URL in a
 * CloudDataSource.
 */
package com.solmera.data.repository.datasource;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solmera.data.cache.IDataCache;
import com.solmera.data.process.IProcess;
import com.solmera.data.process.ProcessResponse;

public class DataSourceFactory {

    private final IDataCache mDataCache;
    private final int type;
    private final Context context;

    /**
     * Two-argument form passes a null cache.
     */
    public DataSourceFactory(Context context, int type) {
        this(context, type, null);
    }

    public DataSourceFactory(Context context, int type, @Nullable IDataCache dataCache) {
        this.mDataCache = dataCache;
        this.context = context;
        this.type = type;
    }

    /**
     * Returns a network source, exactly as createCloud does; no disk source is built here.
     */
    public DataSource create(String url) {
        IProcess processResponse = new ProcessResponse(context, mDataCache);
        return new CloudDataSource(url, processResponse, type);
    }

    public DataSource createCloud(String url) {
        IProcess processResponse = new ProcessResponse(context, mDataCache);
        return new CloudDataSource(url, processResponse, type);
    }

}
