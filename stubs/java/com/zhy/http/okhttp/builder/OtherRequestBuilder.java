/*
 * Stand-in for com.zhy.http.okhttp.builder.OtherRequestBuilder (okhttputils 2.6.x, not served by
 * any registry): PUT and DELETE.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request of the given method; the app sends these without a body (PUT gets an empty one).
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        RequestBody body = "DELETE".equals(method) ? null
                : RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), "");
        // The request id is always 0 in this stub, so every callback gets id 0; in okhttputils the
        // builder's id(int) value is passed on to the callback.
        return new RequestCall(requestBuilder().method(method, body).build(), 0);
    }
}
