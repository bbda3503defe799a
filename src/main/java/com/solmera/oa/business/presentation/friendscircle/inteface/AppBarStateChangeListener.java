/*
 * Maps the app bar's vertical offset to a three-value enum and calls the subclass's onStateChanged
 * only when that value changes, with mCurrentState holding the last one reported.
 */
package com.solmera.oa.business.presentation.friendscircle.inteface;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the app bar's offsets into three states and reports a state only when it changes:
 * EXPANDED at offset 0, COLLAPSED once fully scrolled up, IDLE in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so offsets between the two ends report nothing until the bar first reaches
     * an end.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
