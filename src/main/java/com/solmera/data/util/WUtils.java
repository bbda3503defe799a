/*
 * Both public methods ask the PackageManager for the app's own PackageInfo through getPackageInfo
 * and fall back to a fixed value when the package can't be found.
 */
package com.solmera.data.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the package manager reports it.
 */
public class WUtils {

    /**
     * versionName, e.g. "2.3.3"; "" when the package can't be read.
     */
    public static String getSystemVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * versionCode; 0 when the package can't be read.
     */
    public static int getSystemVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic fields, without activities or signatures, which is
            // all versionName and versionCode need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
