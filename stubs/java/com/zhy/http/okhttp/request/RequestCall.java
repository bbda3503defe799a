/*
 * Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils 2.6.x, not served by any
 * registry).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request, sent asynchronously by execute.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Sends the request on the shared client. A failure or a non-2xx answer goes to onError;
     * otherwise parseNetworkResponse runs on the network thread and onResponse gets its result.
     * Both are delivered on the main thread.
     */
    public void execute(final Callback callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.getInstance().sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        OkHttpUtils.getInstance().sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Success is response.isSuccessful() here. okhttputils instead asks the
                    // callback's validateReponse, which by default makes the same test, so a
                    // callback could redefine success there but not in this stub.
                    if (!response.isSuccessful()) {
                        OkHttpUtils.getInstance().sendFailResultCallback(call,
                                new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    Object o = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    OkHttpUtils.getInstance().sendFailResultCallback(call, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
