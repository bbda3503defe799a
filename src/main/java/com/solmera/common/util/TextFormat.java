/*
 * Inserts thousands separators into numeric strings for display, checking the input with a regex
 * first and regrouping only the integer digits.
 */
package com.solmera.common.util;

/**
 * Text formatting of numbers for display.
 */
public class TextFormat {

    /**
     * Groups the integer digits of a plain number by thousands and keeps the decimals as they
     * are: "1234567.5" gives "1,234,567.5", "-1000" gives "-1,000". Text that is not a plain
     * number (including "") is returned unchanged.
     */
    public static String formatThousandSeparator(String number) {
        // The pattern rejects exponents, spaces, existing commas and a leading dot, so ".5" and
        // "1,000" come back untouched, while "12." passes and keeps its trailing dot.
        if (number == null || !number.matches("[-+]?\\d+(\\.\\d*)?")) {
            return number;
        }
        int signLength = (number.startsWith("-") || number.startsWith("+")) ? 1 : 0;
        int dot = number.indexOf('.');
        String integer = number.substring(signLength, dot < 0 ? number.length() : dot);
        StringBuilder builder = new StringBuilder(number.substring(0, signLength));
        for (int i = 0; i < integer.length(); i++) {
            // A comma goes before a digit when the count of digits from that digit to the end is a
            // multiple of three: for "1234567" (length 7) that happens at i=1 and i=4, which gives
            // 1,234,567.
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                builder.append(',');
            }
            builder.append(integer.charAt(i));
        }
        if (dot >= 0) {
            builder.append(number.substring(dot));
        }
        return builder.toString();
    }
}
