/*
 * Receives broadcasts and tests the intent action against one fixed action string, and neither
 * outcome does any further work.
 */
package com.solmera.oa.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.igexin.sdk.action.refreshls")) {

        }
    }
}
