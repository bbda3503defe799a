/*
 * Loads a drawable resource into a ProgressBar as its progress drawable and moves the old
 * drawable's bounds onto it.
 */
package com.solmera.widget.progress;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

public class ProgressUtil {

    /**
     * Swaps the bar's progress drawable, for instance to a colour grade, keeping the bounds the
     * old drawable had so a bar already laid out keeps its size.
     */
    public static void setProgressDrawable(ProgressBar progressBar, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(progressBar.getContext(), drawableId);
        Drawable old = progressBar.getProgressDrawable();
        Rect bounds = old == null ? null : old.copyBounds();
        progressBar.setProgressDrawable(drawable);
        // If there was no old drawable, or its bounds are empty (as on a bar not yet laid out),
        // the new drawable keeps whatever bounds setProgressDrawable gave it.
        if (bounds != null && !bounds.isEmpty()) {
            progressBar.getProgressDrawable().setBounds(bounds);
        }
    }
}
