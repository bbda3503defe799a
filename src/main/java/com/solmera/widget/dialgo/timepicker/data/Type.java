package com.solmera.widget.dialgo.timepicker.data;

/**
 * Which wheels a TimePickerDialog shows.
 */
public enum Type {
    /** Year and month. */
    YEAR_MONTH,
    /** Year only. */
    YEAR
}
