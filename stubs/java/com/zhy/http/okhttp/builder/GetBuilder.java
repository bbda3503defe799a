/*
 * Stand-in for com.zhy.http.okhttp.builder.GetBuilder (okhttputils 2.6.x, not served by any
 * registry).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * A GET request.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // The request id is always 0 in this stub. okhttputils passes on the id that was given to
        // the builder.
        return new RequestCall(requestBuilder().get().build(), 0);
    }
}
