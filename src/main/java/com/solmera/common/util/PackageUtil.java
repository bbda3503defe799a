/*
 * Reads the running app's PackageInfo from the package manager.
 */
package com.solmera.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own package information (version code and name).
 */
public class PackageUtil {

    /**
     * PackageInfo of the running app; null only if the system does not know its package.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional parts, so only basic fields such as versionCode and
            // versionName are filled in.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
