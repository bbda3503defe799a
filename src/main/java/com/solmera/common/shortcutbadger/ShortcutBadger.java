/*
 * Sends the app's badge count as a broadcast carrying the count, the package name and, when the
 * package has a launcher activity, that activity's class name; removeCount sends a count of 0.
 */
package com.solmera.common.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Number badge on the app's launcher icon. The count goes out in the badge broadcast that
 * launchers with badge support listen for (android.intent.action.BADGE_COUNT_UPDATE); launchers
 * without it ignore the broadcast.
 */
public class ShortcutBadger {

    /**
     * Receiving launchers match on these action and extra names, so they must stay exactly as they
     * are.
     */
    public static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    public static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    public static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    /**
     * Shows count on the icon; 0 removes the badge.
     */
    public static void applyCount(Context context, int count) {
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, count);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, context.getPackageName());
        // Null when the package has no launcher activity; the class name extra is then left out,
        // and only the count and package are sent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher != null) {
            intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, launcher.getClassName());
        }
        context.sendBroadcast(intent);
    }

    public static void removeCount(Context context) {
        applyCount(context, 0);
    }
}
