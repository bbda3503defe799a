/*
 * Keeps one cookie string in private SharedPreferences and reads it back to push its pieces into
 * the WebView CookieManager or to pull out the oa_session value. saveCookieString must run first
 * for the readers to see real data.
 */
package com.solmera.data.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieSpUtil {
    private static final String COOKIE_SP_NAME = "cookieSpName";
    private static final String KEY_COOKIE = "cookie";

    public static boolean saveCookieString(Context context, String cookie) {
        SharedPreferences sp = context.getSharedPreferences(COOKIE_SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putString(KEY_COOKIE, cookie).commit();
    }

    /**
     * The second argument is only the fallback returned when no cookie has been stored.
     */
    public static String getCookieString(Context context,String cookie) {
        SharedPreferences sp = context.getSharedPreferences(COOKIE_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_COOKIE, cookie);
    }

    public static void syncCookie(Context context, String urlStr) {
        // Each ';'-separated piece is set on one fixed host, then the sync manager flushes the
        // cookies.
        String[] cookie = getCookieString(context,urlStr).split(";");
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < cookie.length; i++) {
            cookieManager.setCookie("https://oa.corp.example/", cookie[i]);
        }
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        cookieSyncManager.sync();
    }

    public static String getOaSession(Context context) {
        // Example: stored "a=1; oa_session=xyz" splits into " oa_session=xyz", then on '=' into
        // two parts, giving "xyz". A later match overwrites an earlier one, a piece with extra '='
        // is skipped, and "" means not found.
        String[] cookie = getCookieString(context,"").split(";");
        String oa_session = "";
        for (int i = 0; i < cookie.length; i++) {
            if (cookie[i].contains("oa_session")) {
                String[] arr = cookie[i].split("=");
                if (arr.length == 2)
                    oa_session = arr[1];
            }
        }
        return oa_session;
    }
}
