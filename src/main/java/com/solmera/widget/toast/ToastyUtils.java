/*
 * Static wrappers that load a drawable resource and set a drawable as a view's background.
 */
package com.solmera.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Drawable helpers of KnToast.
 */
public class ToastyUtils {

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        // ContextCompat chooses the right loader for the running API level.
        return ContextCompat.getDrawable(context, id);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
