/*
 * Holds one process-wide list of live activities in opening order, behind a lazily created single
 * instance. Adding, removing and the top lookup lock the instance. exit() copies and empties the
 * list under the lock, then finishes the screens outside it. The login screen class is stored here
 * so it can be read wherever it is needed.
 */
package com.solmera.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The app's own stack of open screens. Every KnBaseActivity adds itself in onCreate and removes
 * itself in finish(), so an empty list means no screen of the app is alive. It also keeps the
 * login screen class that the forced re-login (server code -100) opens.
 */
public class ActivityStack {

    private static ActivityStack instanse;

    /**
     * Open screens, oldest first; the last one is the top of the stack.
     */
    public final List<Activity> activityList = new LinkedList<>();

    private Class<? extends Activity> loginClass;

    private ActivityStack() {
    }

    /**
     * Synchronized so that two threads calling it on first use can't create two instances.
     */
    public static synchronized ActivityStack getInstanse() {
        if (instanse == null) {
            instanse = new ActivityStack();
        }
        return instanse;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first means that adding an activity again moves it to the top instead of
        // listing it twice.
        activityList.remove(activity);
        activityList.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The screen the user is on, i.e. the one opened last; null when the stack is empty.
     */
    public synchronized Activity getCurrentActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /**
     * Top of the stack, the same screen as getCurrentActivity.
     */
    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public void setLoginClass(Class<? extends Activity> loginClass) {
        this.loginClass = loginClass;
    }

    public Class<? extends Activity> getLoginClass() {
        return loginClass;
    }

    /**
     * Finishes every screen in the stack, newest first, and empties it. The process is left
     * running, so a screen started just before (the login screen on re-login) still opens.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (this) {
            // Copying and clearing before finishing means the removeActivity calls made while
            // screens finish find nothing to remove and can't change the list being walked.
            activities = new ArrayList<>(activityList);
            activityList.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Screens that are already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
