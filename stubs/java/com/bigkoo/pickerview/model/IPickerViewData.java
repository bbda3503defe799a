/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData (Android-PickerView 3.x, not served by
 * any registry).
 */
package com.bigkoo.pickerview.model;

/**
 * An option item that gives the text its picker row shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
