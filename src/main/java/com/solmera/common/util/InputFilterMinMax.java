/*
 * Input filter for number fields: it rebuilds the text an edit would produce, then keeps or drops
 * the typed characters depending on whether that text is in range.
 */
package com.solmera.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the whole text after it is a whole number between min and max
 * (both included); deleting text is always allowed.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    /**
     * The bounds come as text and must parse as ints, or the constructor throws
     * NumberFormatException.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example with a range of 1 to 100: on "10", typing "0" gives "100", which is kept; typing
        // another "0" gives "1000", which is dropped.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a whole number: rejected below
        }
        // An empty replacement drops only the typed characters. The replaced range dstart..dend is
        // still removed, which is why deletions always pass.
        return "";
    }
}
