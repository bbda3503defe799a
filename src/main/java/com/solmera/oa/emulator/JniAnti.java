/*
 * Loads the native-lib library when the class is first initialized and exposes static native
 * methods that return strings and an int.
 */
package com.solmera.oa.emulator;

public class JniAnti {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getDeviceID( );

    public static native int checkAntiFile( );

    public static native String getKernelVersion( );

    public static native String getCpuinfo( );

    public static native String getApkSign( );
}
