/*
 * PopupWindow subclass that only forwards its Context to the platform constructor.
 */
package com.solmera.widget.popwindow;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * PopupWindow of the app's pop-up menus; callers set its size, content and behaviour.
 */
public class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context) {
        super(context);
    }
}
