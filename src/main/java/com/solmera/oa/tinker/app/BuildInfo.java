/*
 * Holds one static platform string, set here to "all".
 */
package com.solmera.oa.tinker.app;

public class BuildInfo {
    public static String PLATFORM = "all";
}
