/*
 * Copies a bitmap's pixels into an RGB luminance source, binarises it with HybridBinarizer and
 * runs ZXing's QR reader with UTF-8 and try-harder hints; a failed read returns null instead of
 * throwing.
 */
package com.solmera.oa.business.presentation.auction.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code out of a picture (the payment code of an auction deal).
 */
public class DecodeImage {

    /**
     * The decoded code, or null when the bitmap is null or holds no readable QR code.
     */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, row after row with a stride equal to the width, so a 400×300 bitmap
        // fills 120000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time on a more thorough search, which helps when the code is a
        // small part of a larger picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
