/*
 * Extends the OkHttp utility library's Callback with three hooks: init receives the parser,
 * parseDiskResponse handles cached text, and onComplete receives the final result.
 */
package com.solmera.data.callback;

import com.solmera.data.process.IProcess;
import com.zhy.http.okhttp.callback.Callback;

public abstract class DataCallback<T> extends Callback<T> {

    /**
     * 初始化数据解析器
     * @param process
     */
    public abstract void init(IProcess process);

    /**
     * 磁盘缓存数据解析
     * @param response
     */
    public abstract void parseDiskResponse(String response);

    /**
     * 完成时调用
     * @param data
     */
    public abstract void onComplete(T data);
}
