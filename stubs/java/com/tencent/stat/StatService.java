/*
 * Stand-in for com.tencent.stat.StatService (Tencent MTA analytics, no registry serves it). There
 * is no analytics server here: events are only logged (with StatConfig's debug mode on).
 */
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Properties;

/**
 * Reports custom events and page views (activity resume/pause) like MTA would report them.
 */
public class StatService {

    private static final String TAG = "MtaSDK";

    private static void record(String event) {
        if (StatConfig.isDebugEnable()) {
            Log.d(TAG, event);
        }
    }

    /**
     * Records a page view for every activity of app between resume and pause.
     */
    public static void registerActivityLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                record("page start " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                record("page end " + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * ctx is not used, and the event is neither stored nor sent anywhere, unlike MTA. With debug
     * mode off, a call leaves no trace.
     */
    public static void trackCustomKVEvent(Context ctx, String eventId, Properties properties) {
        record("event " + eventId + " " + (properties == null ? "{}" : properties.toString()));
    }
}
