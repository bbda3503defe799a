/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (the served artifact drags in 44
 * AndroidX/Play-services artifacts; no analytics server here). Only the members the app calls;
 * events are only logged.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs analytics events for the app.
 */
public final class FirebaseAnalytics {

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is never read in this stub. The SDK uses the context to reach the app's Firebase
     * setup.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.v("FA", "Logging event: " + name + " " + (params == null ? "{}" : params.toString()));
    }
}
