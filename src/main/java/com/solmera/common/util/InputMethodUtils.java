/*
 * Wraps InputMethodManager to hide the keyboard for an activity, a view or an input field, and to
 * focus a field and show the keyboard for it.
 */
package com.solmera.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the activity's window, whichever view has the focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window's token.
            view = activity.getWindow().getDecorView();
        }
        manager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the window the view is in.
     */
    public static void hideSoftInput(View view) {
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard opened for this input field and takes the focus from it.
     */
    public static void closeSoftKeyboard(View editText) {
        manager(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * Focuses the input field and shows the keyboard for it.
     */
    public static void openSoftKeyboard(View editText) {
        // Focus comes first because the input method serves only the focused view.
        editText.requestFocus();
        // SHOW_IMPLICIT marks the request as not an explicit user action, so the system may
        // decline to show the keyboard.
        manager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
