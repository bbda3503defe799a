package com.solmera.widget.wheel;

/**
 * Told each time the current item of a wheel changes, by a drag as well as by setCurrentItem.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the index of the previous current item
     * @param newValue the index of the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
