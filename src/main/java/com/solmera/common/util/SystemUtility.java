/*
 * Returns the absolute path of the device's shared external storage root, read from the platform
 * Environment on every call.
 */
package com.solmera.common.util;

import android.os.Environment;

/**
 * Device storage locations.
 */
public class SystemUtility {

    /**
     * Root of the shared external storage, e.g. /storage/emulated/0, without a trailing separator.
     */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
