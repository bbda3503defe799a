/*
 * Process-wide static slots holding the Application and a Context, both initially null.
 */
package com.solmera.oa.tinker.util;

import android.app.Application;
import android.content.Context;

public class KnApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
