/*
 * Delegates dp-to-pixel conversion for the arc graphics views to ScreenUtils.
 */
package com.solmera.widget.arclinegraphics;

import android.content.Context;

import com.solmera.data.util.ScreenUtils;

/**
 * Size conversions for the arc graphics views.
 */
public class DeviceUtil {

    /**
     * @return dpValue density-independent pixels in pixels for context's screen
     */
    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }
}
