/*
 * Changes the status bar of an activity's current window. One method asks for dark status bar
 * icons through the Android 6.0 light status bar flag and reports which way it worked as an int.
 * The other paints the bar from a colour string on Android 5.0 and later. On older systems each
 * returns without touching the window.
 */
package com.solmera.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour for screens that take their colours from a web page.
 */
public class StatusBarUtil {

    /**
     * StatusBarLightMode result: the system could not switch to dark icons.
     */
    public static final int LIGHT_MODE_NONE = 0;
    /**
     * StatusBarLightMode result: dark icons set through the Android 6.0 light status bar flag.
     */
    public static final int LIGHT_MODE_ANDROID_M = 3;

    /**
     * Switches the status bar to dark icons (for a light bar colour). Returns which way it
     * worked, or LIGHT_MODE_NONE (0) when the system cannot do it.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The flag is ORed into the current visibility bits, so flags already set on the decor
            // view stay in place.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return LIGHT_MODE_ANDROID_M;
        }
        // Below Android 6.0 the window is left untouched and the caller gets 0.
        return LIGHT_MODE_NONE;
    }

    /**
     * Paints the status bar with a colour written as "#RRGGBB" or "#AARRGGBB" (Android 5.0+).
     */
    public static void setStatusBarColor(Activity activity, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and the bar background flag added because
            // setStatusBarColor has no visible effect unless the window draws the system bar
            // background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception reaches the caller.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }
}
