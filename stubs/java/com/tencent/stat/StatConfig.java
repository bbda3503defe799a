/*
 * Stand-in for com.tencent.stat.StatConfig (Tencent MTA analytics, no registry serves it). There is
 * no analytics service here; see StatService.
 */
package com.tencent.stat;

/**
 * MTA settings; debug mode makes StatService log what it records.
 */
public class StatConfig {

    private static volatile boolean debugEnable = false;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    static boolean isDebugEnable() {
        return debugEnable;
    }
}
