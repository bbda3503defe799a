/*
 * Merges the Set-Cookie headers of each response into the single stored cookie string. The stored
 * string is split on ';' into a map, then each header's name=value overwrites its name, and the
 * map is joined back and saved, ready for HttpInterceptor to send on later requests.
 */
package com.solmera.data.util;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets as one "name=value;name=value" string in CookieSpUtil, which
 * WebViews (syncCookie), image loading and getOaSession read. A new value replaces the stored
 * cookie of the same name; the others stay.
 */
public class GetCookiesInterceptor implements Interceptor {

    private final Context context;

    public GetCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A response without Set-Cookie leaves the store untouched and skips reading and writing
        // CookieSpUtil.
        if (!setCookies.isEmpty()) {
            // LinkedHashMap keeps first-seen order, so a replaced cookie keeps its place and new
            // names go to the end: stored "a=1;b=2" with header "b=3; path=/" saves "a=1;b=3".
            Map<String, String> cookies = new LinkedHashMap<>();
            for (String part : CookieSpUtil.getCookieString(context, "").split(";")) {
                put(cookies, part);
            }
            for (String header : setCookies) {
                // Only name=value counts; attributes such as path or expires follow the first ';'.
                put(cookies, header.split(";")[0]);
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                if (builder.length() > 0) {
                    builder.append(";");
                }
                builder.append(cookie.getKey()).append("=").append(cookie.getValue());
            }
            CookieSpUtil.saveCookieString(context, builder.toString());
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        // index > 0 drops parts with no '=' or an empty name, such as the "" left by splitting an
        // empty stored string; the value is everything after the first '=', so "t=a=b" keeps
        // "a=b".
        int index = pair.indexOf('=');
        if (index > 0) {
            cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
        }
    }
}
