package com.solmera.widget.wheel;

/**
 * Told when the user starts moving a wheel and when the wheel has settled on an item again.
 */
public interface OnWheelScrollListener {

    /**
     * The finger started moving the wheel.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * The wheel stopped with an item centred; getCurrentItem() is the final choice.
     */
    void onScrollingFinished(WheelView wheel);
}
