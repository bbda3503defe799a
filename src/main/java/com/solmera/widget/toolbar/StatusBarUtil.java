/*
 * Tints the status bar and picks its icon shade from a colour. setColor takes one of two paths by
 * API level. From Lollipop on it sets the window's own status bar colour. On KitKat it makes the
 * bar translucent and puts a coloured view of the bar's height into the decor view. setTextC
 * switches the light status bar flag by the colour's brightness and does nothing below
 * Marshmallow.
 */
package com.solmera.widget.toolbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * The tag lets repeated setColor calls find and recolour one fake bar instead of adding
     * another each time.
     */
    private static final String FAKE_STATUS_BAR_TAG = "fake_status_bar";

    /**
     * Colours the status bar. From Lollipop the window draws it in that colour; on KitKat the bar
     * is made translucent and a view of its height in that colour is put under it.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor has no effect while the translucent status flag is set, so that
            // flag is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeStatusBar = decorView.findViewWithTag(FAKE_STATUS_BAR_TAG);
            if (fakeStatusBar == null) {
                fakeStatusBar = new View(activity);
                fakeStatusBar.setTag(FAKE_STATUS_BAR_TAG);
                decorView.addView(fakeStatusBar, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            fakeStatusBar.setBackgroundColor(color);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                // The first content view fits system windows, so it is padded down below the
                // translucent bar instead of being drawn beneath the fake bar.
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Status bar text and icons: a dark colour gives dark icons (light status bar, Marshmallow and
     * later), a light colour the default light icons.
     */
    public static void setTextC(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Starts from the current flags and changes only the light-bar bit, so any other
            // system UI flags stay set.
            int flags = decorView.getSystemUiVisibility();
            if (isDark(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    private static boolean isDark(int color) {
        // Weighted brightness from 0 to 1. White gives 1.0, which is not dark. Pure red gives
        // 0.299, which is dark. Grey 128,128,128 gives about 0.502, which is not dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, and the fake bar then gets
        // height 0.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
