/*
 * Stand-in for com.zhy.http.okhttp.callback.Callback (okhttputils 2.6.x, not served by any
 * registry). Only the members the app overrides or calls.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives one request's outcome. parseNetworkResponse runs on the network thread; inProgress,
 * onError and onResponse are delivered on the Android main thread.
 */
public abstract class Callback<T> {

    /**
     * Upload/download progress, 0..1 of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
