package com.solmera.oa.business.picture;

import com.alexvasilkov.gestures.views.interfaces.GestureView;

/**
 * Called on each bind, so setup must be safe to repeat on a recycled view.
 */
public interface SettingsSetupListener {
    /**
     * Setup actions to be performed for each instance of GestureImageView.
     */
    void onSetupGestureView(GestureView view);

}
