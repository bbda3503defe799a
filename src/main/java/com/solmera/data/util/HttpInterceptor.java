/*
 * Adds the stored cookie string to outgoing requests, then times each call and writes the request
 * line and the result to Logcat at debug level.
 */
package com.solmera.data.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies GetCookiesInterceptor kept (CookieSpUtil) with every request that carries
 * none, so the session reaches each of the app's hosts, and logs each request (method, url) and
 * its answer (code, time taken) under the tag HTTP-TAG.
 */
public class HttpInterceptor implements Interceptor {

    private static final String HTTP_LOG_TAG = "HTTP-TAG";

    private final Context context;

    public HttpInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = CookieSpUtil.getCookieString(context, "");
        // A Cookie header set by the caller wins; the stored string is added only when there is
        // none and the store isn't empty, so no empty header is ever sent.
        if (request.header("Cookie") == null && !TextUtils.isEmpty(cookie)) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        // start is taken before proceed, so the logged time covers the later interceptors and the
        // network round trip: 1000 and 1250 log "(250ms)".
        long start = System.currentTimeMillis();
        Log.d(HTTP_LOG_TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(HTTP_LOG_TAG, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
