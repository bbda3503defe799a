/*
 * Escapes regex special characters one at a time, so search text can be compiled as a literal
 * pattern.
 */
package com.solmera.widget.textview;

import java.util.regex.Pattern;

public class StrUtils {

    /**
     * Makes a search key usable as a regular expression that matches the key literally: every
     * regex special character is escaped, so "a+b" or "(1)" match only that text.
     */
    public static String replacePattern(String key) {
        // Twice the length fits the worst case, where every character gets a backslash.
        StringBuilder sb = new StringBuilder(key.length() * 2);
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
