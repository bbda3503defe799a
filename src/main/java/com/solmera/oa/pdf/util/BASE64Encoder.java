/*
 * Wraps Android's Base64 with NO_WRAP, so no line breaks are inserted however long the input.
 */
package com.solmera.oa.pdf.util;

import android.util.Base64;

/**
 * Base64 (standard alphabet, padded) on one line, as the pdf.js viewer reads its file parameter.
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
