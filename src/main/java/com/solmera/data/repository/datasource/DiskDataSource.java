/*
 * Serves a request from an IDataCache instead of the network, using the URL as the lookup key and
 * the same callback setup as CloudDataSource.
 */
package com.solmera.data.repository.datasource;

import com.solmera.data.cache.IDataCache;
import com.solmera.data.callback.DataCallback;
import com.solmera.data.process.IProcess;

public class DiskDataSource implements DataSource {

    private final String url;
    private IDataCache mDataCache;
    private IProcess mProcessResponse;

    public DiskDataSource(String url, IDataCache dataCache, IProcess processResponse) {
        this.url = url;
        mDataCache = dataCache;
        mProcessResponse = processResponse;
    }

    @Override
    public void execute(DataCallback dataCallback) {
        dataCallback.init(mProcessResponse);
        // The cache receives the callback itself, so the cache implementation decides when and how
        // results are delivered; a null cache here throws.
        mDataCache.get(url, dataCallback);
    }
}
