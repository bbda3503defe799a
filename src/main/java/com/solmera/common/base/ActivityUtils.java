/*
 * Adds a fragment to a screen's container view through a single fragment transaction.
 */
package com.solmera.common.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Helpers for screens that host a single fragment in a container view.
 */
public class ActivityUtils {

    /**
     * Adds the fragment into the container frameId and commits at once. Callers first look the
     * container up with findFragmentById, so a fragment restored after recreation is not added
     * a second time.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the transaction on the main thread rather than running it here, and
        // it throws if the activity has already saved its state.
        transaction.commit();
    }
}
