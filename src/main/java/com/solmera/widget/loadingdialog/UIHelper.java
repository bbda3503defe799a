/*
 * Hands dp-to-pixel conversion to ScreenUtils.dip2px for the loading dialog's sizes.
 */
package com.solmera.widget.loadingdialog;

import android.content.Context;

import com.solmera.data.util.ScreenUtils;

public class UIHelper {

    /**
     * dp to whole pixels for the context's screen density.
     */
    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }
}
