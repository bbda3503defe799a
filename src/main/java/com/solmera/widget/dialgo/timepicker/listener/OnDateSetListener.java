package com.solmera.widget.dialgo.timepicker.listener;

import com.solmera.widget.dialgo.timepicker.TimePickerDialog;

/**
 * Told the picked time when the user confirms a TimePickerDialog.
 */
public interface OnDateSetListener {
    /**
     * @param millseconds start of the picked month (YEAR_MONTH) or year (YEAR), local time
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
