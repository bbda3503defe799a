/*
 * Formats a CPU frequency given in kHz as short display text.
 */
package com.solmera.oa.emulator.utils;

import java.util.Locale;

public class Util {

    /**
     * A frequency in kHz as text: below 1 GHz in whole MHz ("800M", and "0M" for none), else in
     * GHz with one decimal ("1.8G").
     */
    public static String convertSize(long kHz) {
        // Integer division truncates: 999999 kHz gives 999M, while 1000000 kHz gives 1.0G.
        if (kHz < 1000 * 1000) {
            return (kHz / 1000) + "M";
        }
        return String.format(Locale.US, "%.1fG", kHz / 1000000f);
    }
}
