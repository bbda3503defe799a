/*
 * Wraps the text in a SpannableString with the one span covering every character from 0 to its
 * length, so the whole piece is styled alike.
 */
package com.solmera.common.util;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Styled text helpers.
 */
public class Spanny {

    /**
     * The text with the span (colour, size, style ...) over its whole length, ready to append to
     * a TextView.
     */
    public static Spannable spanText(CharSequence text, Object span) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
