/*
 * Converts network responses and cached text into DataResult objects, so callers always receive a
 * result instead of an exception for bad or unparseable data. A 200 response and a disk string
 * both go through the same JSON path. Every failure path builds an empty DataResult with status 0,
 * hasError and localError set, and a user-facing message. Only a null response escapes as an
 * exception.
 */
package com.solmera.data.process;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solmera.data.cache.IDataCache;
import com.solmera.data.model.model.DataResult;

import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONObject;

public class ProcessResponse implements IProcess {

    private final IDataCache mDataCache;

    public ProcessResponse(Context context, @Nullable IDataCache dataCache) {
        super();
        this.mDataCache = dataCache;
    }

    @Override
    public DataResult processCloudResponse(Response response) {
        if (response == null)
            throw new NullPointerException("Response is null");

        DataResult dataResult;
        // Only an exact 200 is parsed; any other status, including other 2xx codes, gets an error
        // result with no body read.
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    String resp = response.body().string();
                    JSONObject jsonObject = new JSONObject(resp);
                    dataResult = new DataResult(jsonObject);
                }catch (Throwable e){
                    dataResult = new DataResult();
                    dataResult.status = 0;
                    dataResult.hasError = true;
                    dataResult.localError = true;
                    dataResult.message = "数据格式出错，请重新打开页面~";
                }
                break;
            default:
                // Codes above 500, e.g. 502 or 503, get the server-error message.
                if(response.code() > 500){
                    dataResult = new DataResult();
                    dataResult.status = 0;
                    dataResult.hasError = true;
                    dataResult.localError = true;
                    dataResult.message = "服务器异常，请稍后再试~";
                }else {
                    dataResult = new DataResult();
                    dataResult.status = 0;
                    dataResult.hasError = true;
                    dataResult.localError = true;
                    dataResult.message = "数据格式出错，请重新打开页面~";
                }
                break;
        }
        return dataResult;
    }

    @Override
    public DataResult processDiskResponse(String source) {
        DataResult dataResult;

        // A null or malformed cached string fails inside the JSONObject constructor and lands in
        // the catch, giving the format-error result.
        try {
            JSONObject jsonObject = new JSONObject(source);
            dataResult = new DataResult(jsonObject);
        }catch (Throwable e){
            dataResult = new DataResult();
            dataResult.status = 0;
            dataResult.hasError = true;
            dataResult.localError = true;
            dataResult.message = "数据格式出错，请重新打开页面~";
        }
        return dataResult;
    }

}
