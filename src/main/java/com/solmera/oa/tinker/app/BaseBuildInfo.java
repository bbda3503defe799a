/*
 * Holds one static message string, the only code shown here.
 */
package com.solmera.oa.tinker.app;

public class BaseBuildInfo {
    public static String TEST_MESSAGE = "I won't change with tinker patch!";
}
