/*
 * Builds centered custom toasts that show an icon beside a message. success, error and netError
 * each fetch their own icon drawable and pass it, with LENGTH_SHORT, to build. build inflates the
 * toast layout, fills in the text and typeface, applies the icon, then sets the duration and
 * gravity. None of these methods shows the toast: @CheckResult marks the returned Toast as meant
 * to be used, so the caller must call show() on it.
 */
package com.solmera.widget.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.widget.R;

public class KnToast {
    private static final Typeface LOADED_TOAST_TYPEFACE = Typeface.create("OpenSans-Regular.ttf", Typeface.NORMAL);
    /**
     * Static, so every toast built here shares one typeface, which starts as
     * LOADED_TOAST_TYPEFACE.
     */
    private static Typeface currentTypeface = LOADED_TOAST_TYPEFACE;

    @CheckResult
    public static Toast success(@NonNull Context context, @NonNull CharSequence message) {
        Drawable drawable = ToastyUtils.getDrawable(context, R.drawable.ic_load_sucess);
        return build(context, message, drawable, Toast.LENGTH_SHORT);
    }

    @CheckResult
    public static Toast error(@NonNull Context context, @NonNull CharSequence message) {
        Drawable drawable = ToastyUtils.getDrawable(context, R.drawable.ic_load_error);
        return build(context, message, drawable, Toast.LENGTH_SHORT);
    }

    @CheckResult
    public static Toast netError(@NonNull Context context, @NonNull CharSequence message) {
        Drawable drawable = ToastyUtils.getDrawable(context, R.drawable.ic_load_error_face);
        return build(context, message, drawable, Toast.LENGTH_SHORT);
    }

    /**
     * Creates a new Toast on each call. The layout must contain toast_icon and toast_text, because
     * both lookups are used without null checks.
     */
    private static Toast build(Context context, @NonNull CharSequence message, Drawable icon, int duration) {
        Toast currentToast = new Toast(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout_ attributes from XML are not
        // applied to it.
        View toastLayout = li.inflate(R.layout.toast_layout, null);
        ImageView toastIcon = (ImageView) toastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = (TextView) toastLayout.findViewById(R.id.toast_text);
        toastTextView.setText(message);
        toastTextView.setTypeface(currentTypeface);
        // The icon is handed to ToastyUtils.setBackground for the ImageView instead of being set
        // as its image.
        ToastyUtils.setBackground(toastIcon, icon);
        currentToast.setView(toastLayout);
        currentToast.setDuration(duration);
        // CENTER with zero x and y offsets puts the toast in the middle of the screen.
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        return currentToast;
    }

}
