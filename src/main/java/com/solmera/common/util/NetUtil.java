/*
 * Describes the active network connection as text for request logs.
 */
package com.solmera.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the request log.
 */
public class NetUtil {

    /**
     * "WIFI", "MOBILE(LTE)" and so on for the active connection, "无网络" when there is none.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        // Only mobile connections get the subtype in brackets, and only when it has a name; Wi-Fi
        // gives its type name alone.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null
                && !info.getSubtypeName().isEmpty()) {
            return info.getTypeName() + "(" + info.getSubtypeName() + ")";
        }
        return info.getTypeName();
    }
}
